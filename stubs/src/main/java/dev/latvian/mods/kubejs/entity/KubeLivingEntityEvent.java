// Stand-in for KubeJS's KubeLivingEntityEvent: an event about one living entity.
package dev.latvian.mods.kubejs.entity;

import dev.latvian.mods.kubejs.event.KubeEvent;

import net.minecraft.world.entity.LivingEntity;

public interface KubeLivingEntityEvent extends KubeEvent {
    LivingEntity getEntity();
}
