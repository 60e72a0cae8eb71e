package io.github.jalrovia.manasjs.event;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/**
 * Fired at each death priority. The source is read-only; cancelling the event keeps the entity
 * from dying.
 */
public class LivingDeathKubeEvent extends ManasEntityKubeEvent {
    private final DamageSource source;

    public LivingDeathKubeEvent(LivingEntity entity, DamageSource source) {
        super(entity);
        this.source = source;
    }

    public DamageSource getSource() {
        return source;
    }
}
