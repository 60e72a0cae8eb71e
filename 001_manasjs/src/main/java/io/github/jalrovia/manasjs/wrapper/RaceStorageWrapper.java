package io.github.jalrovia.manasjs.wrapper;

import io.github.jalrovia.manascore.race.api.ManasRace;
import io.github.jalrovia.manascore.race.api.ManasRaceInstance;
import io.github.jalrovia.manascore.race.api.RaceAPI;
import io.github.jalrovia.manascore.race.api.Races;
import io.github.jalrovia.manasjs.util.ManasJSUtils;

import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

/**
 * Per-entity wrapper around {@link Races} (the entity's single race slot).
 *
 * <p>Allows reading, setting, checking, and evolving the entity's race.
 */
public class RaceStorageWrapper {

    private final LivingEntity owner;
    private final Races storage;

    public RaceStorageWrapper(LivingEntity owner) {
        this.owner = owner;
        // Resolved once here; every method below reads and writes through this same Races
        // reference instead of looking the race up again.
        this.storage = RaceAPI.getRaceFrom(owner);
    }

    /**
     * @return the entity this storage belongs to
     */
    public LivingEntity getOwner() {
        return owner;
    }

    /**
     * @return the raw {@link Races} storage
     */
    public Races getRaw() {
        return storage;
    }

    /**
     * @return the current race instance, or {@code null} if none
     */
    @Nullable
    public RaceInstanceWrapper get() {
        // Each call builds a new RaceInstanceWrapper, so two calls never return the same object.
        // Scripts get null here, not an Optional, when the slot is empty.
        return storage.getRace()
                .map(inst -> new RaceInstanceWrapper(inst, owner))
                .orElse(null);
    }

    /**
     * @return {@code true} if the entity has a race
     */
    public boolean has() {
        return storage.getRace().isPresent();
    }

    /**
     * Sets the entity's race to {@code raceId} with default options (no evolution,
     * no teleport, no message).
     *
     * @param raceId the race ID
     * @return {@code true} if the race was set
     */
    public boolean set(Object raceId) {
        // Null options means every key takes the default given in the two-argument overload:
        // evolution and teleportToSpawn false, and no message.
        return set(raceId, null);
    }

    /**
     * Sets the entity's race to {@code raceId} with the given options.
     *
     * <p>{@code options} supports:
     * <ul>
     *   <li>{@code evolution} — whether this is an evolution (default {@code false})</li>
     *   <li>{@code teleportToSpawn} — whether to teleport to spawn (default {@code false})</li>
     *   <li>{@code message} — optional notification text</li>
     * </ul>
     *
     * @param raceId the race ID
     * @param options the options object, or {@code null} for defaults
     * @return {@code true} if the race was set
     */
    public boolean set(Object raceId, @Nullable Object options) {
        Map<String, Object> opts = ManasJSUtils.asMap(options);
        boolean evolution = ManasJSUtils.getBool(opts, "evolution", false);
        boolean teleport = ManasJSUtils.getBool(opts, "teleportToSpawn", false);
        String message = ManasJSUtils.getString(opts, "message");
        // Options are read before the registry lookup, but nothing reaches the storage unless the
        // ID resolves.
        ManasRace race = RaceAPI.getRaceRegistry().get(ManasJSUtils.parseId(raceId));
        // An unknown race ID returns false and leaves the current race untouched.
        if (race == null) return false;
        // The installed instance is always a fresh default instance of the registry race, never
        // the entity's current instance.
        return storage.setRace(
                race.createDefaultInstance(),
                evolution,
                teleport,
                ManasJSUtils.parseMessage(message));
    }

    /**
     * Evolves the race to its default evolution.
     *
     * @return {@code true} if the evolution was applied
     */
    public boolean evolve() {
        return evolve(null, null);
    }

    /**
     * Evolves the race to the race with the given ID.
     *
     * @param raceId the target evolution race ID, or {@code null} to use the default evolution
     * @return {@code true} if the evolution was applied
     */
    public boolean evolve(@Nullable Object raceId) {
        return evolve(raceId, null);
    }

    /**
     * Evolves the race to the race with the given ID, showing a notification.
     *
     * @param raceId the target evolution race ID, or {@code null} to use the default evolution
     * @param message the notification text, or {@code null}
     * @return {@code true} if the evolution was applied
     */
    public boolean evolve(@Nullable Object raceId, @Nullable Object message) {
        // A null ID is routed to the default evolution instead of being handed to parseId.
        if (raceId == null) return evolveDefault(message);
        // Unlike set, the ID is not checked against the registry here; the result of evolveRace is
        // returned as is.
        return storage.evolveRace(ManasJSUtils.parseId(raceId), ManasJSUtils.parseMessage(message));
    }

    /**
     * Evolves the race to its default evolution (if the current race has one).
     *
     * @return {@code true} if the evolution was applied
     */
    public boolean evolveDefault() {
        return evolveDefault(null);
    }

    /**
     * Evolves the race to its default evolution with a notification message.
     *
     * @param message the notification text, or {@code null}
     * @return {@code true} if the evolution was applied
     */
    public boolean evolveDefault(@Nullable Object message) {
        ManasRaceInstance race = storage.getRace().orElse(null);
        // With no current race there is nothing to evolve from, so this returns false.
        if (race == null) return false;
        // The default evolution is asked for with the owner, so it may differ between entities
        // that have the same race.
        ManasRace evolution = race.getDefaultEvolution(owner);
        // Both a missing evolution and one without a registry name give false, because evolveRace
        // needs an ID.
        if (evolution == null || evolution.getRegistryName() == null) return false;
        return storage.evolveRace(evolution.getRegistryName(), ManasJSUtils.parseMessage(message));
    }

    /**
     * @return the next evolution races available from the current race
     */
    public List<RaceWrapper> nextEvolutions() {
        RaceInstanceWrapper race = get();
        // With no race this returns an empty immutable list rather than null.
        return race == null ? List.of() : race.getNextEvolutions();
    }

    /**
     * @return the previous evolution races available from the current race
     */
    public List<RaceWrapper> previousEvolutions() {
        RaceInstanceWrapper race = get();
        return race == null ? List.of() : race.getPreviousEvolutions();
    }

    /**
     * @param raceId the race ID
     * @return the evolution progress toward the given race
     */
    public float evolutionProgress(Object raceId) {
        RaceInstanceWrapper race = get();
        // With no race the progress toward any target is 0.
        return race == null ? 0F : race.getEvolutionProgress(raceId);
    }

    /**
     * Learns any intrinsic skills associated with the current race.
     */
    public void learnIntrinsicSkills() {
        // This does nothing when the entity has no race.
        storage.getRace().ifPresent(inst -> inst.learnIntrinsicSkills(owner));
    }

    /**
     * Starts the held race ability.
     *
     * @return {@code true} if the ability started
     */
    public boolean startAbility() {
        // This is passed straight to the storage, with no race check here.
        return storage.startHeldAbility();
    }

    /**
     * Interrupts the held race ability.
     */
    public void interruptAbility() {
        storage.interruptHeldAbility();
    }

    /**
     * Releases the held race ability.
     *
     * @return {@code true} if the ability was released
     */
    public boolean releaseAbility() {
        return storage.releaseHeldAbility();
    }

    /**
     * @return {@code true} if there is a held race ability
     */
    public boolean hasHeldAbility() {
        return storage.hasHeldAbility();
    }
}
