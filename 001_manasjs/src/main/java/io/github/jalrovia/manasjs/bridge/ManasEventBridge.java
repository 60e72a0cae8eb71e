/*
 * Connects Manas skill, race and entity events from Architectury to KubeJS script handlers,
 * posting every event as a server script event. register() installs one listener per source event.
 * Each listener first checks whether any script listens, per skill or race id for the targeted
 * handlers, and only then builds a KubeJS event and posts it. A script cancel becomes
 * EventResult.interruptFalse() and anything else becomes pass(). Four static flags hold the shared
 * state: one keeps register() from adding listeners twice, and three together ensure the combined
 * post-init event is posted once, after both skill and race post-init have fired.
 */
package io.github.jalrovia.manasjs.bridge;

import dev.architectury.event.Event;
import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.EntityEvent;
import dev.latvian.mods.kubejs.event.EventHandler;
import dev.latvian.mods.kubejs.event.KubeEvent;
import dev.latvian.mods.kubejs.event.TargetedEventHandler;
import dev.latvian.mods.kubejs.script.ScriptType;

import io.github.jalrovia.manascore.race.api.RaceAPI;
import io.github.jalrovia.manascore.race.api.RaceEvents;
import io.github.jalrovia.manascore.skill.api.EntityEvents;
import io.github.jalrovia.manascore.skill.api.ManasSkillInstance;
import io.github.jalrovia.manascore.skill.api.SkillAPI;
import io.github.jalrovia.manascore.skill.api.SkillEvents;
import io.github.jalrovia.manasjs.event.LivingDamageKubeEvent;
import io.github.jalrovia.manasjs.event.LivingDeathKubeEvent;
import io.github.jalrovia.manasjs.event.LivingEffectAddedKubeEvent;
import io.github.jalrovia.manasjs.event.LivingTargetKubeEvent;
import io.github.jalrovia.manasjs.event.ManasEvents;
import io.github.jalrovia.manasjs.event.ManasPostInitKubeEvent;
import io.github.jalrovia.manasjs.event.ProjectileHitKubeEvent;
import io.github.jalrovia.manasjs.event.RaceAbilityActivatedKubeEvent;
import io.github.jalrovia.manasjs.event.RaceAbilityReleasedKubeEvent;
import io.github.jalrovia.manasjs.event.RaceChangedKubeEvent;
import io.github.jalrovia.manasjs.event.RaceCooldownKubeEvent;
import io.github.jalrovia.manasjs.event.RaceTickKubeEvent;
import io.github.jalrovia.manasjs.event.SkillActivatedKubeEvent;
import io.github.jalrovia.manasjs.event.SkillCooldownKubeEvent;
import io.github.jalrovia.manasjs.event.SkillDamageKubeEvent;
import io.github.jalrovia.manasjs.event.SkillGainedKubeEvent;
import io.github.jalrovia.manasjs.event.SkillLostKubeEvent;
import io.github.jalrovia.manasjs.event.SkillMasteryKubeEvent;
import io.github.jalrovia.manasjs.event.SkillReleasedKubeEvent;
import io.github.jalrovia.manasjs.event.SkillScrolledKubeEvent;
import io.github.jalrovia.manasjs.event.SkillTickKubeEvent;
import io.github.jalrovia.manasjs.event.SkillToggledKubeEvent;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/**
 * Bridges Manas' Architectury gameplay events into the KubeJS event graph.
 */
public final class ManasEventBridge {
    /**
     * Set by the first register() call, so any later call returns at once and no listener is added
     * a second time.
     */
    private static boolean registered;
    /**
     * Each is set by its own POST_INIT callback; both must be true before the combined post-init
     * event can be posted.
     */
    private static boolean skillPostInit;
    private static boolean racePostInit;
    /**
     * Latched the first time the combined post-init step passes its checks, so a repeated
     * POST_INIT callback cannot post it again.
     */
    private static boolean manasPostInitPosted;

    /**
     * Holds only static state and methods, so it is never instantiated.
     */
    private ManasEventBridge() {}

    /**
     * Listeners only see events raised after they are added, so this must run before the Manas
     * events it bridges fire.
     */
    public static void register() {
        if (registered) {
            return;
        }
        registered = true;

        // The two POST_INIT callbacks may arrive in either order; each sets its own flag and then
        // tries the combined post, which can only pass its checks once both flags are set.
        SkillEvents.POST_INIT.register(() -> {
            skillPostInit = true;
            postManasPostInitIfReady();
        });
        RaceEvents.POST_INIT.register(() -> {
            racePostInit = true;
            postManasPostInitIfReady();
        });

        registerSkillEvents();
        registerRaceEvents();
        registerEntityEvents();
    }

    private static void registerSkillEvents() {
        // Gates on listeners for this exact skill id before building the event, so a skill no
        // script watches costs only a lookup. A script cancel returns interruptFalse, while pass
        // lets the remaining Architectury listeners run.
        SkillEvents.UNLOCK_SKILL.register((instance, owner, unlockMessage) -> {
            ResourceLocation skillId = instance.getSkillId();
            if (!ManasEvents.SKILL_GAINED.hasListeners(skillId)) {
                return EventResult.pass();
            }
            SkillGainedKubeEvent event = new SkillGainedKubeEvent(owner, instance, unlockMessage);
            return postTargetedAndWasCancelled(ManasEvents.SKILL_GAINED, skillId, event)
                    ? EventResult.interruptFalse()
                    : EventResult.pass();
        });
        SkillEvents.REMOVE_SKILL.register((instance, owner, forgetMessage) -> {
            ResourceLocation skillId = instance.getSkillId();
            if (!ManasEvents.SKILL_LOST.hasListeners(skillId)) {
                return EventResult.pass();
            }
            SkillLostKubeEvent event = new SkillLostKubeEvent(owner, instance, forgetMessage);
            return postTargetedAndWasCancelled(ManasEvents.SKILL_LOST, skillId, event)
                    ? EventResult.interruptFalse()
                    : EventResult.pass();
        });
        // The first argument is a holder. Its contents are read only to find the skill id, and
        // empty contents pass without posting. The holder itself, not the unwrapped instance, is
        // handed to the KubeJS event.
        SkillEvents.ACTIVATE_SKILL.register((skillInstance, owner, keyNumber, mode) -> {
            ManasSkillInstance instance = skillInstance.get();
            if (instance == null) {
                return EventResult.pass();
            }
            ResourceLocation skillId = instance.getSkillId();
            if (!ManasEvents.SKILL_ACTIVATED.hasListeners(skillId)) {
                return EventResult.pass();
            }
            SkillActivatedKubeEvent event = new SkillActivatedKubeEvent(owner, skillInstance, keyNumber, mode);
            return postTargetedAndWasCancelled(ManasEvents.SKILL_ACTIVATED, skillId, event)
                    ? EventResult.interruptFalse()
                    : EventResult.pass();
        });
        // Uses the same holder check as activation; key number, mode and heldTicks are forwarded
        // to scripts unchanged.
        SkillEvents.RELEASE_SKILL.register((skillInstance, owner, keyNumber, mode, heldTicks) -> {
            ManasSkillInstance instance = skillInstance.get();
            if (instance == null) {
                return EventResult.pass();
            }
            ResourceLocation skillId = instance.getSkillId();
            if (!ManasEvents.SKILL_RELEASED.hasListeners(skillId)) {
                return EventResult.pass();
            }
            SkillReleasedKubeEvent event = new SkillReleasedKubeEvent(owner, skillInstance, keyNumber, mode, heldTicks);
            return postTargetedAndWasCancelled(ManasEvents.SKILL_RELEASED, skillId, event)
                    ? EventResult.interruptFalse()
                    : EventResult.pass();
        });
        // Uses the same holder check; only the owner and the holder reach the event.
        SkillEvents.TOGGLE_SKILL.register((skillInstance, owner) -> {
            ManasSkillInstance instance = skillInstance.get();
            if (instance == null) {
                return EventResult.pass();
            }
            ResourceLocation skillId = instance.getSkillId();
            if (!ManasEvents.SKILL_TOGGLED.hasListeners(skillId)) {
                return EventResult.pass();
            }
            SkillToggledKubeEvent event = new SkillToggledKubeEvent(owner, skillInstance);
            return postTargetedAndWasCancelled(ManasEvents.SKILL_TOGGLED, skillId, event)
                    ? EventResult.interruptFalse()
                    : EventResult.pass();
        });
        // Uses the same holder check; mode and scroll delta are forwarded unchanged.
        SkillEvents.SKILL_SCROLL.register((skillInstance, owner, mode, delta) -> {
            ManasSkillInstance instance = skillInstance.get();
            if (instance == null) {
                return EventResult.pass();
            }
            ResourceLocation skillId = instance.getSkillId();
            if (!ManasEvents.SKILL_SCROLLED.hasListeners(skillId)) {
                return EventResult.pass();
            }
            SkillScrolledKubeEvent event = new SkillScrolledKubeEvent(owner, skillInstance, mode, delta);
            return postTargetedAndWasCancelled(ManasEvents.SKILL_SCROLLED, skillId, event)
                    ? EventResult.interruptFalse()
                    : EventResult.pass();
        });
        // The pre-tick can be cancelled by scripts; the post-tick listener below cannot.
        SkillEvents.SKILL_PRE_TICK.register((instance, owner) -> {
            ResourceLocation skillId = instance.getSkillId();
            if (!ManasEvents.SKILL_PRE_TICK.hasListeners(skillId)) {
                return EventResult.pass();
            }
            SkillTickKubeEvent event = new SkillTickKubeEvent(owner, instance);
            return postTargetedAndWasCancelled(ManasEvents.SKILL_PRE_TICK, skillId, event)
                    ? EventResult.interruptFalse()
                    : EventResult.pass();
        });
        // Nothing is returned, so scripts can observe this but not cancel it. The supplier defers
        // building the event until listeners for this id are known to exist.
        SkillEvents.SKILL_POST_TICK.register((instance, owner) -> {
            ResourceLocation skillId = instance.getSkillId();
            postTargetedIfListening(ManasEvents.SKILL_POST_TICK, skillId, () -> new SkillTickKubeEvent(owner, instance));
        });
        // The new mastery value is passed to scripts; only their cancel decision is fed back.
        SkillEvents.SKILL_MASTERY.register((instance, owner, newMastery) -> {
            ResourceLocation skillId = instance.getSkillId();
            if (!ManasEvents.SKILL_MASTERY_CHANGED.hasListeners(skillId)) {
                return EventResult.pass();
            }
            SkillMasteryKubeEvent event = new SkillMasteryKubeEvent(owner, instance, newMastery);
            return postTargetedAndWasCancelled(ManasEvents.SKILL_MASTERY_CHANGED, skillId, event)
                    ? EventResult.interruptFalse()
                    : EventResult.pass();
        });
        // Both the current and proposed cooldown go to scripts, but this listener reads back only
        // whether they cancelled. Any change they make to the event is not applied here.
        SkillEvents.SKILL_UPDATE_COOLDOWN.register((instance, owner, mode, currentCooldown, newCooldown) -> {
            ResourceLocation skillId = instance.getSkillId();
            if (!ManasEvents.SKILL_COOLDOWN_UPDATED.hasListeners(skillId)) {
                return EventResult.pass();
            }
            SkillCooldownKubeEvent event = new SkillCooldownKubeEvent(owner, instance, mode, currentCooldown, newCooldown);
            return postTargetedAndWasCancelled(ManasEvents.SKILL_COOLDOWN_UPDATED, skillId, event)
                    ? EventResult.interruptFalse()
                    : EventResult.pass();
        });

        // One listener per damage-calculation phase; scripts tell them apart only by the phase
        // string.
        registerSkillDamage(SkillEvents.SKILL_DAMAGE_PRE_CALCULATION, ManasEvents.SKILL_DAMAGE_PRE_CALCULATING, "pre");
        registerSkillDamage(SkillEvents.SKILL_DAMAGE_CALCULATION, ManasEvents.SKILL_DAMAGE_CALCULATING, "calc");
        registerSkillDamage(SkillEvents.SKILL_DAMAGE_POST_CALCULATION, ManasEvents.SKILL_DAMAGE_POST_CALCULATING, "post");
    }

    private static void registerRaceEvents() {
        // Keyed by the new race's id. Skipped only when nobody listens to RACE_CHANGED and the
        // change is either not an evolution or has no RACE_EVOLVED listener.
        RaceEvents.SET_RACE.register((instance, owner, newInstance, evolution, teleportToSpawn, raceMessage) -> {
            ResourceLocation raceId = newInstance.getRaceId();
            if (!ManasEvents.RACE_CHANGED.hasListeners(raceId)
                    && (!evolution || !ManasEvents.RACE_EVOLVED.hasListeners(raceId))) {
                return EventResult.pass();
            }
            RaceChangedKubeEvent event = new RaceChangedKubeEvent(owner, instance, newInstance,
                    evolution, teleportToSpawn, raceMessage);
            // For an evolution, RACE_EVOLVED is posted first, with the same event object later
            // passed to RACE_CHANGED; cancelling it stops before RACE_CHANGED. Example: an
            // evolution with only RACE_EVOLVED listeners posts that, then the RACE_CHANGED post
            // finds no listeners and returns false, giving pass.
            if (evolution && postTargetedAndWasCancelled(ManasEvents.RACE_EVOLVED, raceId, event)) {
                return EventResult.interruptFalse();
            }
            return postTargetedAndWasCancelled(ManasEvents.RACE_CHANGED, raceId, event)
                    ? EventResult.interruptFalse()
                    : EventResult.pass();
        });
        // The race pre-tick can be cancelled; the post-tick listener below only notifies.
        RaceEvents.RACE_PRE_TICK.register((instance, owner) -> {
            ResourceLocation raceId = instance.getRaceId();
            if (!ManasEvents.RACE_PRE_TICK.hasListeners(raceId)) {
                return EventResult.pass();
            }
            RaceTickKubeEvent event = new RaceTickKubeEvent(owner, instance);
            return postTargetedAndWasCancelled(ManasEvents.RACE_PRE_TICK, raceId, event)
                    ? EventResult.interruptFalse()
                    : EventResult.pass();
        });
        // Nothing is returned, and the supplier builds the tick event only when this race id has
        // listeners.
        RaceEvents.RACE_POST_TICK.register((instance, owner) -> {
            ResourceLocation raceId = instance.getRaceId();
            postTargetedIfListening(ManasEvents.RACE_POST_TICK, raceId, () -> new RaceTickKubeEvent(owner, instance));
        });
        // A script cancel for this race id turns into interruptFalse.
        RaceEvents.ACTIVATE_ABILITY.register((instance, owner) -> {
            ResourceLocation raceId = instance.getRaceId();
            if (!ManasEvents.RACE_ABILITY_ACTIVATED.hasListeners(raceId)) {
                return EventResult.pass();
            }
            RaceAbilityActivatedKubeEvent event = new RaceAbilityActivatedKubeEvent(owner, instance);
            return postTargetedAndWasCancelled(ManasEvents.RACE_ABILITY_ACTIVATED, raceId, event)
                    ? EventResult.interruptFalse()
                    : EventResult.pass();
        });
        // heldTicks is forwarded unchanged to scripts.
        RaceEvents.RELEASE_ABILITY.register((instance, owner, heldTicks) -> {
            ResourceLocation raceId = instance.getRaceId();
            if (!ManasEvents.RACE_ABILITY_RELEASED.hasListeners(raceId)) {
                return EventResult.pass();
            }
            RaceAbilityReleasedKubeEvent event = new RaceAbilityReleasedKubeEvent(owner, instance, heldTicks);
            return postTargetedAndWasCancelled(ManasEvents.RACE_ABILITY_RELEASED, raceId, event)
                    ? EventResult.interruptFalse()
                    : EventResult.pass();
        });
        // Unlike the other listeners, this one writes the cooldown itself. The event proposes
        // currentCooldown minus one, floored at zero (5 becomes 4, 0 stays 0). Unless scripts
        // cancel, whatever new cooldown the event holds after posting is set on the instance.
        RaceEvents.RACE_UPDATE_COOLDOWN.register((instance, owner, currentCooldown) -> {
            ResourceLocation raceId = instance.getRaceId();
            if (!ManasEvents.RACE_COOLDOWN_UPDATED.hasListeners(raceId)) {
                return EventResult.pass();
            }
            RaceCooldownKubeEvent event = new RaceCooldownKubeEvent(owner, instance, currentCooldown,
                    Math.max(0, currentCooldown - 1));
            if (!postTargetedAndWasCancelled(ManasEvents.RACE_COOLDOWN_UPDATED, raceId, event)) {
                instance.setCooldown(event.getNewCooldown());
            }
            // Returned whether or not scripts cancelled, so once this race id has listeners, later
            // Architectury listeners for this cooldown update are not reached. With no listeners
            // the method already passed above.
            return EventResult.interruptFalse();
        });
    }

    private static void registerEntityEvents() {
        // Untargeted: every listener on the handler receives every effect addition, whatever the
        // effect.
        EntityEvents.LIVING_EFFECT_ADDED.register((entity, source, effect) -> {
            if (!ManasEvents.LIVING_EFFECT_ADDED.hasListeners()) {
                return EventResult.pass();
            }
            return postAndWasCancelled(ManasEvents.LIVING_EFFECT_ADDED,
                    new LivingEffectAddedKubeEvent(entity, source, effect))
                    ? EventResult.interruptFalse()
                    : EventResult.pass();
        });

        // Three target-change stages share one adapter, each feeding its own script handler.
        registerTargetEvent(EntityEvents.LIVING_CHANGE_TARGET, ManasEvents.LIVING_CHANGE_TARGET);
        registerTargetEvent(EntityEvents.LIVING_CHANGE_TARGET_EARLY, ManasEvents.LIVING_CHANGE_TARGET_EARLY);
        registerTargetEvent(EntityEvents.LIVING_CHANGE_TARGET_LATE, ManasEvents.LIVING_CHANGE_TARGET_LATE);

        // The four damage stages need three adapters because their Architectury callback
        // interfaces differ, though all of them build the same LivingDamageKubeEvent.
        registerArchitecturyLivingDamage(EntityEvents.LIVING_PRE_DAMAGED, ManasEvents.LIVING_PRE_DAMAGED);
        registerArchitecturyLivingDamage(EntityEvents.LIVING_ON_BEING_DAMAGED, ManasEvents.LIVING_BEING_DAMAGED);
        registerLivingDamage(EntityEvents.LIVING_HURT, ManasEvents.LIVING_HURT);
        registerLivingFinalDamage(EntityEvents.LIVING_DAMAGE, ManasEvents.LIVING_DAMAGE);

        // Five death stages, each mapped one to one onto a script handler through the same
        // adapter.
        registerDeath(EntityEvents.DEATH_EVENT_FIRST, ManasEvents.LIVING_DEATH_FIRST);
        registerDeath(EntityEvents.DEATH_EVENT_HIGH, ManasEvents.LIVING_DEATH_HIGH);
        registerDeath(EntityEvents.DEATH_EVENT_NORMAL, ManasEvents.LIVING_DEATH_NORMAL);
        registerDeath(EntityEvents.DEATH_EVENT_LOW, ManasEvents.LIVING_DEATH_LOW);
        registerDeath(EntityEvents.DEATH_EVENT_LAST, ManasEvents.LIVING_DEATH_LAST);

        // Observation only: the lambda returns nothing, so scripts cannot cancel a projectile hit
        // through this bridge.
        EntityEvents.PROJECTILE_HIT.register((hitResult, projectile, deflection, result) ->
                postIfListening(ManasEvents.PROJECTILE_HIT,
                        () -> new ProjectileHitKubeEvent(hitResult, projectile, deflection, result)));
    }

    /**
     * Checks for listeners before allocating the event, so the event object is constructed only
     * when some script listens.
     */
    private static void registerTargetEvent(
            Event<EntityEvents.LivingChangeTargetEvent> architecturyEvent,
            EventHandler handler) {
        architecturyEvent.register((entity, target) -> {
            if (!handler.hasListeners()) {
                return EventResult.pass();
            }
            return postAndWasCancelled(handler, new LivingTargetKubeEvent(entity, target))
                    ? EventResult.interruptFalse()
                    : EventResult.pass();
        });
    }

    /**
     * Adapter for the Manas hurt callback type, mapping its entity, source and amount into a
     * LivingDamageKubeEvent.
     */
    private static void registerLivingDamage(Event<EntityEvents.LivingHurtEvent> architecturyEvent,
                                             EventHandler handler) {
        architecturyEvent.register((entity, source, amount) -> {
            if (!handler.hasListeners()) {
                return EventResult.pass();
            }
            return postAndWasCancelled(handler, new LivingDamageKubeEvent(entity, source, amount))
                    ? EventResult.interruptFalse()
                    : EventResult.pass();
        });
    }

    /**
     * Same mapping for Architectury's own LivingHurt callback type, used by the pre-damage and
     * being-damaged stages.
     */
    private static void registerArchitecturyLivingDamage(Event<EntityEvent.LivingHurt> architecturyEvent,
                                                         EventHandler handler) {
        architecturyEvent.register((entity, source, amount) -> {
            if (!handler.hasListeners()) {
                return EventResult.pass();
            }
            return postAndWasCancelled(handler, new LivingDamageKubeEvent(entity, source, amount))
                    ? EventResult.interruptFalse()
                    : EventResult.pass();
        });
    }

    /**
     * Same mapping for the final damage callback type used by LIVING_DAMAGE.
     */
    private static void registerLivingFinalDamage(Event<EntityEvents.LivingDamageEvent> architecturyEvent,
                                                  EventHandler handler) {
        architecturyEvent.register((entity, source, amount) -> {
            if (!handler.hasListeners()) {
                return EventResult.pass();
            }
            return postAndWasCancelled(handler, new LivingDamageKubeEvent(entity, source, amount))
                    ? EventResult.interruptFalse()
                    : EventResult.pass();
        });
    }

    /**
     * Takes Architectury's LivingDeath callback type although the events registered are Manas
     * death stages; entity and source are passed to scripts.
     */
    private static void registerDeath(Event<EntityEvent.LivingDeath> architecturyEvent, EventHandler handler) {
        architecturyEvent.register((entity, source) -> {
            if (!handler.hasListeners()) {
                return EventResult.pass();
            }
            return postAndWasCancelled(handler, new LivingDeathKubeEvent(entity, source))
                    ? EventResult.interruptFalse()
                    : EventResult.pass();
        });
    }

    /**
     * The phase string is captured by the lambda and copied into every event this listener builds.
     */
    private static void registerSkillDamage(Event<SkillEvents.SkillDamageCalculationEvent> architecturyEvent,
                                            EventHandler handler,
                                            String phase) {
        architecturyEvent.register((storage, entity, source, amount) -> {
            if (!handler.hasListeners()) {
                return EventResult.pass();
            }
            SkillDamageKubeEvent event = new SkillDamageKubeEvent(entity, storage, source, amount, phase);
            return postAndWasCancelled(handler, event) ? EventResult.interruptFalse() : EventResult.pass();
        });
    }

    /**
     * Posts the combined event at most once. It needs the latch unset, both POST_INIT flags set
     * and both registries non-null. The latch is set before posting, so a pass with no listeners
     * still uses up the single post. Readiness is only checked when a POST_INIT callback runs.
     */
    private static void postManasPostInitIfReady() {
        if (manasPostInitPosted || !skillPostInit || !racePostInit || !registriesAvailable()) {
            return;
        }
        manasPostInitPosted = true;
        // Registry sizes are counted only when the supplier runs, which happens only if POST_INIT
        // has a listener.
        postIfListening(ManasEvents.POST_INIT, () -> {
            return new ManasPostInitKubeEvent(count(SkillAPI.getSkillRegistry()), count(RaceAPI.getRaceRegistry()));
        });
    }

    private static boolean registriesAvailable() {
        return SkillAPI.getSkillRegistry() != null && RaceAPI.getRaceRegistry() != null;
    }

    /**
     * Walks the whole iterable because only Iterable is required; an empty registry yields 0.
     */
    private static int count(Iterable<?> iterable) {
        int count = 0;
        for (Object ignored : iterable) {
            count++;
        }
        return count;
    }

    /**
     * Taking a supplier means the event is built only after listeners are confirmed, keeping the
     * no-listener path free of allocation.
     */
    private static void postIfListening(EventHandler handler, Supplier<KubeEvent> event) {
        if (handler.hasListeners()) {
            handler.post(ScriptType.SERVER, event.get());
        }
    }

    /**
     * Returns false without posting when nobody listens; otherwise returns true when the posted
     * result reports interrupt-false, which is how a script cancel appears here.
     */
    private static boolean postAndWasCancelled(EventHandler handler, KubeEvent event) {
        if (!handler.hasListeners()) {
            return false;
        }
        return handler.post(ScriptType.SERVER, event).interruptFalse();
    }

    /**
     * Targeted variant: only listeners registered for this exact id receive the event, and the
     * supplier runs only if such listeners exist.
     */
    private static void postTargetedIfListening(TargetedEventHandler<ResourceLocation> handler,
                                                ResourceLocation target,
                                                Supplier<KubeEvent> event) {
        if (handler.hasListeners(target)) {
            handler.post(ScriptType.SERVER, target, event.get());
        }
    }

    /**
     * Targeted form of postAndWasCancelled; false without posting when this id has no listeners,
     * otherwise whether scripts cancelled.
     */
    private static boolean postTargetedAndWasCancelled(TargetedEventHandler<ResourceLocation> handler,
                                                       ResourceLocation target,
                                                       KubeEvent event) {
        if (!handler.hasListeners(target)) {
            return false;
        }
        return handler.post(ScriptType.SERVER, target, event).interruptFalse();
    }
}
