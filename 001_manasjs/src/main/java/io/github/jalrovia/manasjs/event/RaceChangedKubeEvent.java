/*
 * Describes a living entity's race switching from an optional old race to a new one, used by both
 * raceChanged and raceEvolved, with a flag marking evolution. Both races are wrapped with the
 * entity in the constructor; the teleport flag and message stay in the caller's Changeables, so
 * script setters feed back into the caller.
 */
package io.github.jalrovia.manasjs.event;

import io.github.jalrovia.manascore.network.api.util.Changeable;
import io.github.jalrovia.manascore.race.api.ManasRaceInstance;
import io.github.jalrovia.manasjs.util.ManasJSUtils;
import io.github.jalrovia.manasjs.wrapper.RaceInstanceWrapper;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

public class RaceChangedKubeEvent extends ManasEntityKubeEvent {
    @Nullable
    private final RaceInstanceWrapper oldRace;
    private final RaceInstanceWrapper newRace;
    private final boolean evolution;
    private final Changeable<Boolean> teleportToSpawn;
    private final Changeable<MutableComponent> message;

    public RaceChangedKubeEvent(LivingEntity entity, @Nullable ManasRaceInstance oldInstance, ManasRaceInstance newInstance, boolean evolution, Changeable<Boolean> teleportToSpawn, Changeable<MutableComponent> message) {
        super(entity);
        // A null old instance leaves getOldRace returning null rather than a wrapper.
        this.oldRace = oldInstance == null ? null : new RaceInstanceWrapper(oldInstance, entity);
        this.newRace = new RaceInstanceWrapper(newInstance, entity);
        this.evolution = evolution;
        this.teleportToSpawn = teleportToSpawn;
        this.message = message;
    }

    @Nullable
    public RaceInstanceWrapper getOldRace() {
        return oldRace;
    }

    public RaceInstanceWrapper getNewRace() {
        return newRace;
    }

    public boolean isEvolution() {
        return evolution;
    }

    public boolean getTeleportToSpawn() {
        Boolean value = teleportToSpawn.get();
        // An empty holder reads as false, so no teleport unless a value has been set.
        return value != null && value;
    }

    public void setTeleportToSpawn(boolean teleportToSpawn) {
        this.teleportToSpawn.set(teleportToSpawn);
    }

    /**
     * Conversion between the message component and text is left to ManasJSUtils in both
     * directions.
     */
    public String getMessage() {
        return ManasJSUtils.getMessage(message);
    }

    public void setMessage(String message) {
        ManasJSUtils.setMessage(this.message, message);
    }
}
