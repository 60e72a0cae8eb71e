/*
 * Script-side event that exposes the skill, the key number, the mode and a changeable held-tick
 * count for a living entity. The skill and the tick count live in Changeable holders shared with
 * the caller, so scripts can swap the skill or change the count. The key number and the mode are
 * fixed when the event is built.
 */
package io.github.jalrovia.manasjs.event;

import io.github.jalrovia.manascore.network.api.util.Changeable;
import io.github.jalrovia.manascore.skill.api.ManasSkillInstance;
import io.github.jalrovia.manasjs.wrapper.SkillInstanceWrapper;

import net.minecraft.world.entity.LivingEntity;

public class SkillReleasedKubeEvent extends ManasEntityKubeEvent {
    /**
     * Kept as a holder rather than a wrapper, so getSkill reflects any setSkill made earlier in
     * the same dispatch.
     */
    private final Changeable<ManasSkillInstance> skillHolder;
    private final int keyNumber;
    private final int mode;
    private final Changeable<Integer> heldTicks;

    public SkillReleasedKubeEvent(LivingEntity entity, Changeable<ManasSkillInstance> skillHolder, int keyNumber, int mode, Changeable<Integer> heldTicks) {
        super(entity);
        this.skillHolder = skillHolder;
        this.keyNumber = keyNumber;
        this.mode = mode;
        this.heldTicks = heldTicks;
    }

    public SkillInstanceWrapper getSkill() {
        // A new wrapper is built on each call, pairing the current held instance with the event's
        // entity.
        return new SkillInstanceWrapper(this.skillHolder.get(), getEntity());
    }

    public int getKeyNumber() {
        return keyNumber;
    }

    public int getMode() {
        return mode;
    }

    public int getHeldTicks() {
        Integer value = this.heldTicks.get();
        // A null held count reads as 0.
        return value == null ? 0 : value;
    }

    public void setHeldTicks(int ticks) {
        this.heldTicks.set(ticks);
    }

    public void setSkill(SkillInstanceWrapper skill) {
        // Only the raw instance is stored; the passed wrapper's owner is dropped, and later
        // getSkill calls wrap the instance with this event's entity.
        this.skillHolder.set(skill.getRaw());
    }
}
