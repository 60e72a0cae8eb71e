/*
 * Wraps the ticking race with its living entity for the race pre- and post-tick handlers; it
 * exposes only that wrapper and the entity, with no setters.
 */
package io.github.jalrovia.manasjs.event;

import io.github.jalrovia.manascore.race.api.ManasRaceInstance;
import io.github.jalrovia.manasjs.wrapper.RaceInstanceWrapper;

import net.minecraft.world.entity.LivingEntity;

public class RaceTickKubeEvent extends ManasEntityKubeEvent {
    private final RaceInstanceWrapper race;

    public RaceTickKubeEvent(LivingEntity entity, ManasRaceInstance instance) {
        super(entity);
        this.race = new RaceInstanceWrapper(instance, entity);
    }

    public RaceInstanceWrapper getRace() {
        return race;
    }
}
