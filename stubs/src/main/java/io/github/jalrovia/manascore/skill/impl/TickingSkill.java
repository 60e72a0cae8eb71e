// Stand-in for ManasCore's TickingSkill: a skill held down, counting the ticks it has been held.
package io.github.jalrovia.manascore.skill.impl;

import net.minecraft.resources.ResourceLocation;

public class TickingSkill {
    private final ResourceLocation skill;
    private final int keyNumber;
    private final int mode;
    private int heldTicks;

    public TickingSkill(ResourceLocation skill, int keyNumber, int mode) {
        this.skill = skill;
        this.keyNumber = keyNumber;
        this.mode = mode;
    }

    public ResourceLocation getSkill() {
        return skill;
    }

    public int getKeyNumber() {
        return keyNumber;
    }

    public int getMode() {
        return mode;
    }

    public int getHeldTicks() {
        return heldTicks;
    }

    public void tick() {
        heldTicks++;
    }
}
