/*
 * Script-side event that carries a living entity and a skill instance wrapped with that entity;
 * the event has no changeable fields, so scripts can only read it.
 */
package io.github.jalrovia.manasjs.event;

import io.github.jalrovia.manascore.skill.api.ManasSkillInstance;
import io.github.jalrovia.manasjs.wrapper.SkillInstanceWrapper;

import net.minecraft.world.entity.LivingEntity;

public class SkillTickKubeEvent extends ManasEntityKubeEvent {
    private final SkillInstanceWrapper skill;

    public SkillTickKubeEvent(LivingEntity entity, ManasSkillInstance skill) {
        super(entity);
        // Built once, so every getSkill call hands back the same wrapper.
        this.skill = new SkillInstanceWrapper(skill, entity);
    }

    public SkillInstanceWrapper getSkill() {
        return skill;
    }
}
