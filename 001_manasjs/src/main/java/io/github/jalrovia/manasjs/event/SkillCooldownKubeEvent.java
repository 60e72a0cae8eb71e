/*
 * Presents a skill cooldown update for one mode: the wrapped skill, mode and current cooldown are
 * fixed, while the new cooldown sits in the caller's Changeable so setNewCooldown reaches the
 * caller.
 */
package io.github.jalrovia.manasjs.event;

import io.github.jalrovia.manascore.network.api.util.Changeable;
import io.github.jalrovia.manascore.skill.api.ManasSkillInstance;
import io.github.jalrovia.manasjs.wrapper.SkillInstanceWrapper;

import net.minecraft.world.entity.LivingEntity;

public class SkillCooldownKubeEvent extends ManasEntityKubeEvent {
    private final SkillInstanceWrapper skill;
    private final int mode;
    private final int currentCooldown;
    private final Changeable<Integer> newCooldown;

    public SkillCooldownKubeEvent(LivingEntity entity, ManasSkillInstance instance, int mode, int currentCooldown, Changeable<Integer> newCooldown) {
        super(entity);
        this.skill = new SkillInstanceWrapper(instance, entity);
        this.mode = mode;
        this.currentCooldown = currentCooldown;
        this.newCooldown = newCooldown;
    }

    public SkillInstanceWrapper getSkill() {
        return skill;
    }

    public int getMode() {
        return mode;
    }

    public int getCurrentCooldown() {
        return currentCooldown;
    }

    public int getNewCooldown() {
        Integer value = newCooldown.get();
        // An empty holder falls back to the current cooldown; with current 40 and nothing stored,
        // 40 is returned.
        return value == null ? currentCooldown : value;
    }

    public void setNewCooldown(int newCooldown) {
        // Stored without clamping, so negative values pass through, unlike the race cooldown
        // event.
        this.newCooldown.set(newCooldown);
    }
}
