/*
 * Lets scripts read or replace the target a living entity is choosing; reads and writes go
 * straight to the caller's Changeable, so whatever a script sets, null included, is what the
 * caller sees afterwards.
 */
package io.github.jalrovia.manasjs.event;

import io.github.jalrovia.manascore.network.api.util.Changeable;

import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

public class LivingTargetKubeEvent extends ManasEntityKubeEvent {
    private final Changeable<LivingEntity> target;

    public LivingTargetKubeEvent(LivingEntity entity, Changeable<LivingEntity> target) {
        super(entity);
        this.target = target;
    }

    @Nullable
    public LivingEntity getTarget() {
        return target.get();
    }

    public void setTarget(@Nullable LivingEntity target) {
        this.target.set(target);
    }
}
