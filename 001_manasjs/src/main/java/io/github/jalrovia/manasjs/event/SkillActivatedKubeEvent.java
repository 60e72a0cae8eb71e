/*
 * Lets scripts see and swap the skill a living entity activates, along with the key number and
 * mode. The skill lives in the caller's Changeable: getSkill wraps its current content anew on
 * each call, and setSkill stores the wrapper's raw instance, so a replacement is what the caller
 * reads back.
 */
package io.github.jalrovia.manasjs.event;

import io.github.jalrovia.manascore.network.api.util.Changeable;
import io.github.jalrovia.manascore.skill.api.ManasSkillInstance;
import io.github.jalrovia.manasjs.wrapper.SkillInstanceWrapper;

import net.minecraft.world.entity.LivingEntity;

public class SkillActivatedKubeEvent extends ManasEntityKubeEvent {
    private final Changeable<ManasSkillInstance> skillHolder;
    private final int keyNumber;
    private final int mode;

    public SkillActivatedKubeEvent(LivingEntity entity, Changeable<ManasSkillInstance> skillHolder, int keyNumber, int mode) {
        super(entity);
        this.skillHolder = skillHolder;
        this.keyNumber = keyNumber;
        this.mode = mode;
    }

    public SkillInstanceWrapper getSkill() {
        return new SkillInstanceWrapper(skillHolder.get(), getEntity());
    }

    public int getKeyNumber() {
        return keyNumber;
    }

    public int getMode() {
        return mode;
    }

    public void setSkill(SkillInstanceWrapper wrapper) {
        skillHolder.set(wrapper.getRaw());
    }
}
