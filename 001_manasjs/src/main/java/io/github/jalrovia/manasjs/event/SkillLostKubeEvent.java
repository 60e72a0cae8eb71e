/*
 * Script-side event that carries a living entity, a skill instance wrapped with that entity, and a
 * changeable chat message. Reads and writes of the message go through ManasJSUtils and the holder
 * passed in by the caller, so a script's change is visible to the code that owns that holder.
 */
package io.github.jalrovia.manasjs.event;

import io.github.jalrovia.manascore.network.api.util.Changeable;
import io.github.jalrovia.manascore.skill.api.ManasSkillInstance;
import io.github.jalrovia.manasjs.util.ManasJSUtils;
import io.github.jalrovia.manasjs.wrapper.SkillInstanceWrapper;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.LivingEntity;

public class SkillLostKubeEvent extends ManasEntityKubeEvent {
    private final SkillInstanceWrapper skill;
    private final Changeable<MutableComponent> message;

    public SkillLostKubeEvent(LivingEntity entity, ManasSkillInstance skill, Changeable<MutableComponent> message) {
        super(entity);
        // The wrapper is built once per event and reused by every getSkill call.
        this.skill = new SkillInstanceWrapper(skill, entity);
        this.message = message;
    }

    public SkillInstanceWrapper getSkill() {
        return skill;
    }

    /**
     * Returns the message as plain text; when the holder is empty the result is "".
     */
    public String getMessage() {
        return ManasJSUtils.getMessage(this.message);
    }

    /**
     * Passing "" or null clears the holder to null instead of storing empty text.
     */
    public void setMessage(String message) {
        ManasJSUtils.setMessage(this.message, message);
    }
}
