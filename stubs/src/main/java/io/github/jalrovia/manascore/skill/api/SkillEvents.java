// Stand-in for ManasCore's SkillEvents: the events that skill storage operations and the game raise.
package io.github.jalrovia.manascore.skill.api;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import dev.architectury.event.EventResult;

import io.github.jalrovia.manascore.network.api.util.Changeable;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public interface SkillEvents {
    Event<PostInit> POST_INIT = EventFactory.createLoop(PostInit.class);
    Event<UnlockSkillEvent> UNLOCK_SKILL = EventFactory.createEventResult(UnlockSkillEvent.class);
    Event<RemoveSkillEvent> REMOVE_SKILL = EventFactory.createEventResult(RemoveSkillEvent.class);
    Event<SkillActivationEvent> ACTIVATE_SKILL = EventFactory.createEventResult(SkillActivationEvent.class);
    Event<SkillReleaseEvent> RELEASE_SKILL = EventFactory.createEventResult(SkillReleaseEvent.class);
    Event<SkillToggleEvent> TOGGLE_SKILL = EventFactory.createEventResult(SkillToggleEvent.class);
    Event<SkillScrollEvent> SKILL_SCROLL = EventFactory.createEventResult(SkillScrollEvent.class);
    Event<SkillTickEvent> SKILL_PRE_TICK = EventFactory.createEventResult(SkillTickEvent.class);
    Event<SkillPostTickEvent> SKILL_POST_TICK = EventFactory.createLoop(SkillPostTickEvent.class);
    Event<SkillMasteryEvent> SKILL_MASTERY = EventFactory.createEventResult(SkillMasteryEvent.class);
    Event<SkillUpdateCooldownEvent> SKILL_UPDATE_COOLDOWN = EventFactory.createEventResult(SkillUpdateCooldownEvent.class);
    Event<SkillDamageCalculationEvent> SKILL_DAMAGE_PRE_CALCULATION = EventFactory.createEventResult(SkillDamageCalculationEvent.class);
    Event<SkillDamageCalculationEvent> SKILL_DAMAGE_CALCULATION = EventFactory.createEventResult(SkillDamageCalculationEvent.class);
    Event<SkillDamageCalculationEvent> SKILL_DAMAGE_POST_CALCULATION = EventFactory.createEventResult(SkillDamageCalculationEvent.class);

    @FunctionalInterface
    interface PostInit {
        void postInit();
    }

    @FunctionalInterface
    interface UnlockSkillEvent {
        EventResult unlockSkill(ManasSkillInstance instance, LivingEntity owner, Changeable<MutableComponent> unlockMessage);
    }

    @FunctionalInterface
    interface RemoveSkillEvent {
        EventResult removeSkill(ManasSkillInstance instance, LivingEntity owner, Changeable<MutableComponent> forgetMessage);
    }

    @FunctionalInterface
    interface SkillActivationEvent {
        EventResult activateSkill(Changeable<ManasSkillInstance> skillInstance, LivingEntity owner, int keyNumber, int mode);
    }

    @FunctionalInterface
    interface SkillReleaseEvent {
        EventResult releaseSkill(Changeable<ManasSkillInstance> skillInstance, LivingEntity owner, int keyNumber, int mode, Changeable<Integer> heldTicks);
    }

    @FunctionalInterface
    interface SkillToggleEvent {
        EventResult toggleSkill(Changeable<ManasSkillInstance> skillInstance, LivingEntity owner);
    }

    @FunctionalInterface
    interface SkillScrollEvent {
        EventResult scroll(Changeable<ManasSkillInstance> skillInstance, LivingEntity owner, Changeable<Integer> mode, Changeable<Double> delta);
    }

    @FunctionalInterface
    interface SkillTickEvent {
        EventResult tick(ManasSkillInstance instance, LivingEntity owner);
    }

    @FunctionalInterface
    interface SkillPostTickEvent {
        void tick(ManasSkillInstance instance, LivingEntity owner);
    }

    @FunctionalInterface
    interface SkillMasteryEvent {
        EventResult masteryChange(ManasSkillInstance instance, LivingEntity owner, Changeable<Double> newMastery);
    }

    @FunctionalInterface
    interface SkillUpdateCooldownEvent {
        EventResult cooldown(ManasSkillInstance instance, LivingEntity owner, int mode, int currentCooldown, Changeable<Integer> newCooldown);
    }

    @FunctionalInterface
    interface SkillDamageCalculationEvent {
        EventResult calculate(Skills storage, LivingEntity entity, DamageSource source, Changeable<Float> amount);
    }
}
