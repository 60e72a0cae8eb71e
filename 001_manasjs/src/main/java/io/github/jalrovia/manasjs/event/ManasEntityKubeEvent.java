/*
 * Base for the entity-bound events: it stores the living entity once and serves it through
 * KubeJS's living-entity event interface, so subclasses only pass it up.
 */
package io.github.jalrovia.manasjs.event;

import dev.latvian.mods.kubejs.entity.KubeLivingEntityEvent;
import dev.latvian.mods.kubejs.event.KubeEvent;

import net.minecraft.world.entity.LivingEntity;

public abstract class ManasEntityKubeEvent implements KubeEvent, KubeLivingEntityEvent {
    private final LivingEntity entity;

    protected ManasEntityKubeEvent(LivingEntity entity) {
        this.entity = entity;
    }

    @Override
    public LivingEntity getEntity() {
        return entity;
    }
}
