/*
 * Script-side event that exposes a skill, a mode and a scroll delta for a living entity. All three
 * are backed by Changeable holders from the caller, so unlike the released event, scripts can also
 * rewrite the mode. Getters unbox with zero defaults, and setters write straight into the holders.
 */
package io.github.jalrovia.manasjs.event;

import io.github.jalrovia.manascore.network.api.util.Changeable;
import io.github.jalrovia.manascore.skill.api.ManasSkillInstance;
import io.github.jalrovia.manasjs.wrapper.SkillInstanceWrapper;

import net.minecraft.world.entity.LivingEntity;

public class SkillScrolledKubeEvent extends ManasEntityKubeEvent {
    private final Changeable<ManasSkillInstance> skillHolder;
    private final Changeable<Integer> mode;
    private final Changeable<Double> delta;

    public SkillScrolledKubeEvent(LivingEntity entity, Changeable<ManasSkillInstance> skillHolder, Changeable<Integer> mode, Changeable<Double> delta) {
        super(entity);
        this.skillHolder = skillHolder;
        this.mode = mode;
        this.delta = delta;
    }

    public SkillInstanceWrapper getSkill() {
        // The wrapper is rebuilt from the holder on every call, so it follows a skill replaced
        // through setSkill.
        return new SkillInstanceWrapper(this.skillHolder.get(), getEntity());
    }

    public int getMode() {
        Integer value = this.mode.get();
        // A null held mode reads as 0.
        return value == null ? 0 : value;
    }

    public void setMode(int mode) {
        this.mode.set(mode);
    }

    public double getDelta() {
        Double value = this.delta.get();
        // A null held delta reads as 0.0; otherwise the stored value is returned unchanged, sign
        // included.
        return value == null ? 0.0 : value;
    }

    public void setDelta(double delta) {
        this.delta.set(delta);
    }

    public void setSkill(SkillInstanceWrapper skill) {
        // Stores the unwrapped instance; the wrapper's owner entity is not kept.
        this.skillHolder.set(skill.getRaw());
    }
}
