// Stand-in for ManasCore's EntityEvents: living-entity and projectile events that the game raises.
package io.github.jalrovia.manascore.skill.api;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.EntityEvent;

import io.github.jalrovia.manascore.network.api.util.Changeable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileDeflection;
import net.minecraft.world.phys.HitResult;

import org.jetbrains.annotations.Nullable;

public interface EntityEvents {
    Event<LivingEffectAddedEvent> LIVING_EFFECT_ADDED = EventFactory.createEventResult(LivingEffectAddedEvent.class);
    Event<LivingChangeTargetEvent> LIVING_CHANGE_TARGET_EARLY = EventFactory.createEventResult(LivingChangeTargetEvent.class);
    Event<LivingChangeTargetEvent> LIVING_CHANGE_TARGET = EventFactory.createEventResult(LivingChangeTargetEvent.class);
    Event<LivingChangeTargetEvent> LIVING_CHANGE_TARGET_LATE = EventFactory.createEventResult(LivingChangeTargetEvent.class);
    Event<EntityEvent.LivingHurt> LIVING_PRE_DAMAGED = EventFactory.createEventResult(EntityEvent.LivingHurt.class);
    Event<EntityEvent.LivingHurt> LIVING_ON_BEING_DAMAGED = EventFactory.createEventResult(EntityEvent.LivingHurt.class);
    Event<LivingHurtEvent> LIVING_HURT = EventFactory.createEventResult(LivingHurtEvent.class);
    Event<LivingDamageEvent> LIVING_DAMAGE = EventFactory.createEventResult(LivingDamageEvent.class);
    Event<EntityEvent.LivingDeath> DEATH_EVENT_FIRST = EventFactory.createEventResult(EntityEvent.LivingDeath.class);
    Event<EntityEvent.LivingDeath> DEATH_EVENT_HIGH = EventFactory.createEventResult(EntityEvent.LivingDeath.class);
    Event<EntityEvent.LivingDeath> DEATH_EVENT_NORMAL = EventFactory.createEventResult(EntityEvent.LivingDeath.class);
    Event<EntityEvent.LivingDeath> DEATH_EVENT_LOW = EventFactory.createEventResult(EntityEvent.LivingDeath.class);
    Event<EntityEvent.LivingDeath> DEATH_EVENT_LAST = EventFactory.createEventResult(EntityEvent.LivingDeath.class);
    Event<ProjectileHitEvent> PROJECTILE_HIT = EventFactory.createLoop(ProjectileHitEvent.class);

    enum ProjectileHitResult { DEFAULT, HIT, HIT_NO_DAMAGE, PASS }

    @FunctionalInterface
    interface LivingEffectAddedEvent {
        EventResult addEffect(LivingEntity entity, @Nullable Entity source, Changeable<MobEffectInstance> effect);
    }

    @FunctionalInterface
    interface LivingChangeTargetEvent {
        EventResult changeTarget(LivingEntity entity, Changeable<LivingEntity> changeableTarget);
    }

    @FunctionalInterface
    interface LivingHurtEvent {
        EventResult hurt(LivingEntity entity, DamageSource source, Changeable<Float> amount);
    }

    @FunctionalInterface
    interface LivingDamageEvent {
        EventResult damage(LivingEntity entity, DamageSource source, Changeable<Float> amount);
    }

    @FunctionalInterface
    interface ProjectileHitEvent {
        void hit(HitResult hitResult, Projectile projectile, Changeable<ProjectileDeflection> deflection, Changeable<ProjectileHitResult> result);
    }
}
