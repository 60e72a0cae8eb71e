/*
 * Script-side event that exposes a skill instance and a changeable mastery value for a living
 * entity. Scripts read the value with getNewMastery and overwrite it with setNewMastery, and both
 * calls go straight to the caller's holder.
 */
package io.github.jalrovia.manasjs.event;

import io.github.jalrovia.manascore.network.api.util.Changeable;
import io.github.jalrovia.manascore.skill.api.ManasSkillInstance;
import io.github.jalrovia.manasjs.wrapper.SkillInstanceWrapper;

import net.minecraft.world.entity.LivingEntity;

public class SkillMasteryKubeEvent extends ManasEntityKubeEvent {
    private final SkillInstanceWrapper skill;
    private final Changeable<Double> newMastery;

    public SkillMasteryKubeEvent(LivingEntity entity, ManasSkillInstance skill, Changeable<Double> newMastery) {
        super(entity);
        this.skill = new SkillInstanceWrapper(skill, entity);
        this.newMastery = newMastery;
    }

    public SkillInstanceWrapper getSkill() {
        return skill;
    }

    public double getNewMastery() {
        // The holder stores a boxed Double that may be null; a null value reads as 0.0 so scripts
        // always get a number.
        Double value = this.newMastery.get();
        return value == null ? 0.0 : value;
    }

    public void setNewMastery(double mastery) {
        // Autoboxed and written into the shared holder, so the caller sees the new value once
        // handlers return.
        this.newMastery.set(mastery);
    }
}
