/*
 * Declares the KubeJS event group ManasEvents and every server-side handler scripts can listen to,
 * each bound to the event class its listeners receive. Skill and race handlers take a
 * ResourceLocation target, so a script can listen for a single skill or race id; the damage,
 * living and projectile handlers take no target. Most handlers are declared with hasResult,
 * letting listeners end the event with a result; postInit, the two post-tick handlers and
 * projectileHit have none.
 */
package io.github.jalrovia.manasjs.event;

import dev.latvian.mods.kubejs.event.EventGroup;
import dev.latvian.mods.kubejs.event.EventHandler;
import dev.latvian.mods.kubejs.event.EventTargetType;
import dev.latvian.mods.kubejs.event.TargetedEventHandler;

import net.minecraft.resources.ResourceLocation;

public interface ManasEvents {
    /**
     * Two target types with the same key class: skill handlers below use SKILL_TARGET and race
     * handlers use RACE_TARGET.
     */
    EventTargetType<ResourceLocation> SKILL_TARGET = EventTargetType.create(ResourceLocation.class);
    EventTargetType<ResourceLocation> RACE_TARGET = EventTargetType.create(ResourceLocation.class);

    EventGroup GROUP = EventGroup.of("ManasEvents");

    /**
     * Untargeted and without a result; listeners only read the skill and race counts.
     */
    EventHandler POST_INIT = GROUP.server("postInit", () -> ManasPostInitKubeEvent.class);

    TargetedEventHandler<ResourceLocation> SKILL_GAINED = GROUP.server("skillGained", () -> SkillGainedKubeEvent.class).hasResult().<ResourceLocation>supportsTarget(SKILL_TARGET);
    TargetedEventHandler<ResourceLocation> SKILL_LOST = GROUP.server("skillLost", () -> SkillLostKubeEvent.class).hasResult().<ResourceLocation>supportsTarget(SKILL_TARGET);
    TargetedEventHandler<ResourceLocation> RACE_CHANGED = GROUP.server("raceChanged", () -> RaceChangedKubeEvent.class).hasResult().<ResourceLocation>supportsTarget(RACE_TARGET);
    /**
     * Shares RaceChangedKubeEvent with raceChanged; that event carries an evolution flag alongside
     * the old and new race.
     */
    TargetedEventHandler<ResourceLocation> RACE_EVOLVED = GROUP.server("raceEvolved", () -> RaceChangedKubeEvent.class).hasResult().<ResourceLocation>supportsTarget(RACE_TARGET);
    TargetedEventHandler<ResourceLocation> SKILL_ACTIVATED = GROUP.server("skillActivated", () -> SkillActivatedKubeEvent.class).hasResult().<ResourceLocation>supportsTarget(SKILL_TARGET);
    TargetedEventHandler<ResourceLocation> SKILL_RELEASED = GROUP.server("skillReleased", () -> SkillReleasedKubeEvent.class).hasResult().<ResourceLocation>supportsTarget(SKILL_TARGET);
    TargetedEventHandler<ResourceLocation> SKILL_TOGGLED = GROUP.server("skillToggled", () -> SkillToggledKubeEvent.class).hasResult().<ResourceLocation>supportsTarget(SKILL_TARGET);
    TargetedEventHandler<ResourceLocation> SKILL_SCROLLED = GROUP.server("skillScrolled", () -> SkillScrolledKubeEvent.class).hasResult().<ResourceLocation>supportsTarget(SKILL_TARGET);
    /**
     * Pre-tick can return a result while post-tick cannot; both hand listeners a
     * SkillTickKubeEvent.
     */
    TargetedEventHandler<ResourceLocation> SKILL_PRE_TICK = GROUP.server("skillPreTick", () -> SkillTickKubeEvent.class).hasResult().<ResourceLocation>supportsTarget(SKILL_TARGET);
    TargetedEventHandler<ResourceLocation> SKILL_POST_TICK = GROUP.server("skillPostTick", () -> SkillTickKubeEvent.class).<ResourceLocation>supportsTarget(SKILL_TARGET);
    TargetedEventHandler<ResourceLocation> SKILL_MASTERY_CHANGED = GROUP.server("skillMasteryChanged", () -> SkillMasteryKubeEvent.class).hasResult().<ResourceLocation>supportsTarget(SKILL_TARGET);
    TargetedEventHandler<ResourceLocation> SKILL_COOLDOWN_UPDATED = GROUP.server("skillCooldownUpdated", () -> SkillCooldownKubeEvent.class).hasResult().<ResourceLocation>supportsTarget(SKILL_TARGET);
    /**
     * The three skill damage phases share one event class and take no target, so a listener gets
     * every skill damage event of its phase; the event also carries a phase string.
     */
    EventHandler SKILL_DAMAGE_PRE_CALCULATING = GROUP.server("skillDamagePreCalculating", () -> SkillDamageKubeEvent.class).hasResult();
    EventHandler SKILL_DAMAGE_CALCULATING = GROUP.server("skillDamageCalculating", () -> SkillDamageKubeEvent.class).hasResult();
    EventHandler SKILL_DAMAGE_POST_CALCULATING = GROUP.server("skillDamagePostCalculating", () -> SkillDamageKubeEvent.class).hasResult();

    /**
     * Same pattern as skill ticks: the pre-tick handler has a result, the post-tick handler does
     * not, and both share one event class.
     */
    TargetedEventHandler<ResourceLocation> RACE_PRE_TICK = GROUP.server("racePreTick", () -> RaceTickKubeEvent.class).hasResult().<ResourceLocation>supportsTarget(RACE_TARGET);
    TargetedEventHandler<ResourceLocation> RACE_POST_TICK = GROUP.server("racePostTick", () -> RaceTickKubeEvent.class).<ResourceLocation>supportsTarget(RACE_TARGET);
    TargetedEventHandler<ResourceLocation> RACE_ABILITY_ACTIVATED = GROUP.server("raceAbilityActivated", () -> RaceAbilityActivatedKubeEvent.class).hasResult().<ResourceLocation>supportsTarget(RACE_TARGET);
    TargetedEventHandler<ResourceLocation> RACE_ABILITY_RELEASED = GROUP.server("raceAbilityReleased", () -> RaceAbilityReleasedKubeEvent.class).hasResult().<ResourceLocation>supportsTarget(RACE_TARGET);
    TargetedEventHandler<ResourceLocation> RACE_COOLDOWN_UPDATED = GROUP.server("raceCooldownUpdated", () -> RaceCooldownKubeEvent.class).hasResult().<ResourceLocation>supportsTarget(RACE_TARGET);

    /**
     * Living entity hooks are untargeted; the three target-change handlers share
     * LivingTargetKubeEvent and the four damage handlers share LivingDamageKubeEvent.
     */
    EventHandler LIVING_EFFECT_ADDED = GROUP.server("livingEffectAdded", () -> LivingEffectAddedKubeEvent.class).hasResult();
    EventHandler LIVING_CHANGE_TARGET = GROUP.server("livingChangeTarget", () -> LivingTargetKubeEvent.class).hasResult();
    EventHandler LIVING_CHANGE_TARGET_EARLY = GROUP.server("livingChangeTargetEarly", () -> LivingTargetKubeEvent.class).hasResult();
    EventHandler LIVING_CHANGE_TARGET_LATE = GROUP.server("livingChangeTargetLate", () -> LivingTargetKubeEvent.class).hasResult();
    EventHandler LIVING_PRE_DAMAGED = GROUP.server("livingPreDamaged", () -> LivingDamageKubeEvent.class).hasResult();
    EventHandler LIVING_BEING_DAMAGED = GROUP.server("livingBeingDamaged", () -> LivingDamageKubeEvent.class).hasResult();
    EventHandler LIVING_HURT = GROUP.server("livingHurt", () -> LivingDamageKubeEvent.class).hasResult();
    EventHandler LIVING_DAMAGE = GROUP.server("livingDamage", () -> LivingDamageKubeEvent.class).hasResult();
    /**
     * Five death handlers, named first, high, normal, low and last, all share LivingDeathKubeEvent
     * and each can return a result.
     */
    EventHandler LIVING_DEATH_FIRST = GROUP.server("livingDeathFirst", () -> LivingDeathKubeEvent.class).hasResult();
    EventHandler LIVING_DEATH_HIGH = GROUP.server("livingDeathHigh", () -> LivingDeathKubeEvent.class).hasResult();
    EventHandler LIVING_DEATH_NORMAL = GROUP.server("livingDeathNormal", () -> LivingDeathKubeEvent.class).hasResult();
    EventHandler LIVING_DEATH_LOW = GROUP.server("livingDeathLow", () -> LivingDeathKubeEvent.class).hasResult();
    EventHandler LIVING_DEATH_LAST = GROUP.server("livingDeathLast", () -> LivingDeathKubeEvent.class).hasResult();
    /**
     * No result here; listeners alter the outcome through the event's deflection and result
     * setters instead.
     */
    EventHandler PROJECTILE_HIT = GROUP.server("projectileHit", () -> ProjectileHitKubeEvent.class);
}
