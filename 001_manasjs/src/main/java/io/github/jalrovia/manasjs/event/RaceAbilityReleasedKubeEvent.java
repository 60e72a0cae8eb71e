/*
 * Reports a race ability release with the wrapped race and how many ticks it was held; the tick
 * count lives in the caller's Changeable, so setHeldTicks changes the value the caller reads.
 */
package io.github.jalrovia.manasjs.event;

import io.github.jalrovia.manascore.network.api.util.Changeable;
import io.github.jalrovia.manascore.race.api.ManasRaceInstance;
import io.github.jalrovia.manasjs.wrapper.RaceInstanceWrapper;

import net.minecraft.world.entity.LivingEntity;

public class RaceAbilityReleasedKubeEvent extends ManasEntityKubeEvent {
    private final RaceInstanceWrapper race;
    private final Changeable<Integer> heldTicks;

    public RaceAbilityReleasedKubeEvent(LivingEntity entity, ManasRaceInstance instance, Changeable<Integer> heldTicks) {
        super(entity);
        this.race = new RaceInstanceWrapper(instance, entity);
        this.heldTicks = heldTicks;
    }

    public RaceInstanceWrapper getRace() {
        return race;
    }

    public int getHeldTicks() {
        Integer value = heldTicks.get();
        // An empty holder reads as zero ticks.
        return value == null ? 0 : value;
    }

    public void setHeldTicks(int heldTicks) {
        this.heldTicks.set(heldTicks);
    }
}
