// Stand-in for Architectury's EntityEvent listener shapes.
package dev.architectury.event.events.common;

import dev.architectury.event.EventResult;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/**
 * Only the listener shapes are here; Architectury's EntityEvent also declares the Event fields,
 * such as LIVING_DEATH.
 */
public interface EntityEvent {
    @FunctionalInterface
    interface LivingHurt {
        EventResult hurt(LivingEntity entity, DamageSource source, float amount);
    }

    @FunctionalInterface
    interface LivingDeath {
        EventResult die(LivingEntity entity, DamageSource source);
    }
}
