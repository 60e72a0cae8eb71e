/*
 * Script-side event whose only payload is a replaceable skill, held in a Changeable shared with
 * the code that fires the event. getSkill wraps whatever the holder currently contains, and
 * setSkill writes a new raw instance back.
 */
package io.github.jalrovia.manasjs.event;

import io.github.jalrovia.manascore.network.api.util.Changeable;
import io.github.jalrovia.manascore.skill.api.ManasSkillInstance;
import io.github.jalrovia.manasjs.wrapper.SkillInstanceWrapper;

import net.minecraft.world.entity.LivingEntity;

public class SkillToggledKubeEvent extends ManasEntityKubeEvent {
    private final Changeable<ManasSkillInstance> skillHolder;

    public SkillToggledKubeEvent(LivingEntity entity, Changeable<ManasSkillInstance> skillHolder) {
        super(entity);
        this.skillHolder = skillHolder;
    }

    public SkillInstanceWrapper getSkill() {
        // The wrapper is recreated per call, so it picks up a replacement stored by setSkill.
        return new SkillInstanceWrapper(this.skillHolder.get(), getEntity());
    }

    public void setSkill(SkillInstanceWrapper skill) {
        // Unwraps to the raw instance; the entity given to any later wrapper is this event's
        // entity.
        this.skillHolder.set(skill.getRaw());
    }
}
