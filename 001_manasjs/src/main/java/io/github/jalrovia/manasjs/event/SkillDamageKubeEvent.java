/*
 * Carries one step of skill damage calculation: the living entity, its raw skill storage, the
 * damage source, a phase string and an amount held in the caller's Changeable, so setAmount
 * changes the damage the caller goes on to use.
 */
package io.github.jalrovia.manasjs.event;

import io.github.jalrovia.manascore.network.api.util.Changeable;
import io.github.jalrovia.manascore.skill.api.Skills;
import io.github.jalrovia.manasjs.wrapper.SkillsStorageWrapper;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class SkillDamageKubeEvent extends ManasEntityKubeEvent {
    private final Skills storage;
    private final DamageSource source;
    private final Changeable<Float> amount;
    private final String phase;

    public SkillDamageKubeEvent(LivingEntity entity, Skills storage, DamageSource source, Changeable<Float> amount, String phase) {
        super(entity);
        this.storage = storage;
        this.source = source;
        this.amount = amount;
        this.phase = phase;
    }

    public SkillsStorageWrapper getStorage() {
        // Builds a new wrapper over the stored Skills on each call; getRawStorage gives the
        // unwrapped object.
        return new SkillsStorageWrapper(getEntity(), storage);
    }

    public Skills getRawStorage() {
        return storage;
    }

    public DamageSource getSource() {
        return source;
    }

    public float getAmount() {
        Float value = amount.get();
        // An empty holder reads as 0.
        return value == null ? 0.0F : value;
    }

    public void setAmount(float amount) {
        this.amount.set(amount);
    }

    public String getPhase() {
        return phase;
    }
}
