// Stand-in for ManasCore's TickingSkill: a skill held down.
package io.github.jalrovia.manascore.skill.impl;

import net.minecraft.resources.ResourceLocation;

public class TickingSkill {
    private final ResourceLocation skill;

    public TickingSkill(ResourceLocation skill) {
        this.skill = skill;
    }

    public ResourceLocation getSkill() {
        return skill;
    }
}
