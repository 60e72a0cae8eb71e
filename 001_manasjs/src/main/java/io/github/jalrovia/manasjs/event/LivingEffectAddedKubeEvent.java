/*
 * Exposes an effect being added to a living entity, together with the optional entity that caused
 * it, and lets scripts read or replace that effect through the Changeable handed in by the caller.
 */
package io.github.jalrovia.manasjs.event;

import io.github.jalrovia.manascore.network.api.util.Changeable;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

public class LivingEffectAddedKubeEvent extends ManasEntityKubeEvent {
    @Nullable
    private final Entity source;
    private final Changeable<MobEffectInstance> effect;

    public LivingEffectAddedKubeEvent(LivingEntity entity, @Nullable Entity source, Changeable<MobEffectInstance> effect) {
        super(entity);
        this.source = source;
        this.effect = effect;
    }

    @Nullable
    public Entity getSource() {
        return source;
    }

    @Nullable
    public MobEffectInstance getEffect() {
        return effect.get();
    }

    /**
     * Null is written into the shared holder unchanged.
     */
    public void setEffect(@Nullable MobEffectInstance effect) {
        this.effect.set(effect);
    }
}
