// Stand-in for ManasCore's Races: one entity's race slot and its held race ability. Each operation
// fires its RaceEvents event and honours an interrupting listener.
package io.github.jalrovia.manascore.race.api;

import java.util.Optional;

import io.github.jalrovia.manascore.network.api.util.Changeable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

public class Races {
    private final LivingEntity owner;
    @Nullable
    private ManasRaceInstance race;
    private boolean abilityHeld;
    private int abilityHeldTicks;

    public Races(LivingEntity owner) {
        this.owner = owner;
    }

    public Optional<ManasRaceInstance> getRace() {
        return Optional.ofNullable(race);
    }

    /** Fires SET_RACE; then teleports to the world spawn and sends the message if the listeners leave them set. */
    public boolean setRace(ManasRaceInstance newInstance, boolean evolution, boolean teleportToSpawn, @Nullable MutableComponent message) {
        Changeable<Boolean> teleport = Changeable.of(teleportToSpawn);
        Changeable<MutableComponent> raceMessage = Changeable.of(message);
        if (RaceEvents.SET_RACE.invoker().set(race, owner, newInstance, evolution, teleport, raceMessage).isFalse()) {
            return false;
        }
        race = newInstance;
        abilityHeld = false;
        if (Boolean.TRUE.equals(teleport.get())) {
            BlockPos spawn = owner.level().getSharedSpawnPos();
            owner.setPos(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5);
        }
        if (raceMessage.get() != null) {
            owner.sendSystemMessage(raceMessage.get());
        }
        return true;
    }

    /** Evolves to one of the current race's next evolutions, as a SET_RACE with evolution set. */
    public boolean evolveRace(ResourceLocation id, @Nullable MutableComponent message) {
        ManasRace target = RaceAPI.getRaceRegistry().get(id);
        if (race == null || target == null || !race.getNextEvolutions(owner).contains(target)) {
            return false;
        }
        return setRace(target.createDefaultInstance(), true, false, message);
    }

    /** Fires ACTIVATE_ABILITY when the race's ability is off cooldown. */
    public boolean startHeldAbility() {
        if (race == null || abilityHeld || race.isOnCooldown()) {
            return false;
        }
        if (RaceEvents.ACTIVATE_ABILITY.invoker().activate(race, owner).isFalse()) {
            return false;
        }
        abilityHeld = true;
        abilityHeldTicks = 0;
        return true;
    }

    public void interruptHeldAbility() {
        abilityHeld = false;
    }

    /** Fires RELEASE_ABILITY with the held ticks; a released ability goes on cooldown. */
    public boolean releaseHeldAbility() {
        if (race == null || !abilityHeld) {
            return false;
        }
        abilityHeld = false;
        Changeable<Integer> heldTicks = Changeable.of(abilityHeldTicks);
        if (RaceEvents.RELEASE_ABILITY.invoker().release(race, owner, heldTicks).isFalse()) {
            return false;
        }
        race.setCooldown(race.getRace().getAbilityCooldown());
        return true;
    }

    public boolean hasHeldAbility() {
        return abilityHeld;
    }

    /**
     * One tick: the pre-tick event (an interrupt skips the rest), the cooldown update (one tick
     * lower, floored at 0, unless a listener interrupts), the held-ability count and the post-tick
     * event.
     */
    public void tick() {
        if (race == null || RaceEvents.RACE_PRE_TICK.invoker().tick(race, owner).isFalse()) {
            return;
        }
        ManasRaceInstance instance = race;
        if (!RaceEvents.RACE_UPDATE_COOLDOWN.invoker().cooldown(instance, owner, instance.getCooldown()).interruptsFurtherEvaluation()) {
            instance.setCooldown(Math.max(0, instance.getCooldown() - 1));
        }
        if (abilityHeld) {
            abilityHeldTicks++;
        }
        RaceEvents.RACE_POST_TICK.invoker().tick(instance, owner);
    }
}
