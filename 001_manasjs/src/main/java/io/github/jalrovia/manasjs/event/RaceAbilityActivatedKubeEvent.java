/*
 * Hands scripts the race whose ability a living entity activated, wrapped once in the constructor
 * together with that entity; the event offers nothing to change.
 */
package io.github.jalrovia.manasjs.event;

import io.github.jalrovia.manascore.race.api.ManasRaceInstance;
import io.github.jalrovia.manasjs.wrapper.RaceInstanceWrapper;

import net.minecraft.world.entity.LivingEntity;

public class RaceAbilityActivatedKubeEvent extends ManasEntityKubeEvent {
    private final RaceInstanceWrapper race;

    public RaceAbilityActivatedKubeEvent(LivingEntity entity, ManasRaceInstance instance) {
        super(entity);
        this.race = new RaceInstanceWrapper(instance, entity);
    }

    public RaceInstanceWrapper getRace() {
        return race;
    }
}
