/*
 * Offers scripts a race cooldown about to change, with the current value fixed and the new one
 * editable. The new value is a plain field rather than a shared holder, so the poster has to read
 * getNewCooldown after listeners run.
 */
package io.github.jalrovia.manasjs.event;

import io.github.jalrovia.manascore.race.api.ManasRaceInstance;
import io.github.jalrovia.manasjs.wrapper.RaceInstanceWrapper;

import net.minecraft.world.entity.LivingEntity;

public class RaceCooldownKubeEvent extends ManasEntityKubeEvent {
    private final RaceInstanceWrapper race;
    private final int currentCooldown;
    private int newCooldown;

    public RaceCooldownKubeEvent(LivingEntity entity, ManasRaceInstance instance, int currentCooldown, int newCooldown) {
        super(entity);
        this.race = new RaceInstanceWrapper(instance, entity);
        this.currentCooldown = currentCooldown;
        this.newCooldown = newCooldown;
    }

    public RaceInstanceWrapper getRace() {
        return race;
    }

    public int getCurrentCooldown() {
        return currentCooldown;
    }

    public int getNewCooldown() {
        return newCooldown;
    }

    public void setNewCooldown(int newCooldown) {
        // Negative values clamp to zero; for example -5 stores 0.
        this.newCooldown = Math.max(0, newCooldown);
    }
}
