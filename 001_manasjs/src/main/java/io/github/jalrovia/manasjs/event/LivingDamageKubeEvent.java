/*
 * Carries a damage source and amount for a living entity to scripts, keeping the amount in a
 * Changeable so that, when built from a caller's Changeable, script edits reach that caller.
 */
package io.github.jalrovia.manasjs.event;

import io.github.jalrovia.manascore.network.api.util.Changeable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class LivingDamageKubeEvent extends ManasEntityKubeEvent {
    private final DamageSource source;
    private final Changeable<Float> amount;
    private final boolean mutableAmount;

    public LivingDamageKubeEvent(LivingEntity entity, DamageSource source, Changeable<Float> amount) {
        super(entity);
        this.source = source;
        this.amount = amount;
        this.mutableAmount = true;
    }

    /**
     * Wraps the plain float in a private holder and marks the event read-only, so setAmount then
     * does nothing and getAmount keeps returning this value.
     */
    public LivingDamageKubeEvent(LivingEntity entity, DamageSource source, float amount) {
        super(entity);
        this.source = source;
        this.amount = Changeable.of(amount);
        this.mutableAmount = false;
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
        if (mutableAmount) {
            this.amount.set(amount);
        }
    }

    public boolean isMutableAmount() {
        return mutableAmount;
    }
}
