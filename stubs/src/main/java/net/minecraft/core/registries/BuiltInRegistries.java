// Stand-in for Minecraft's BuiltInRegistries (the three this project registers into).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

/**
 * Only these three registries exist here, unlike Minecraft.
 */
public final class BuiltInRegistries {
    private BuiltInRegistries() {}

    public static final Registry<Item> ITEM = new Registry<>(ResourceKey.createRegistryKey(ResourceLocation.parse("item")));
    public static final Registry<EntityType<?>> ENTITY_TYPE =
            new Registry<>(ResourceKey.createRegistryKey(ResourceLocation.parse("entity_type")));
    public static final Registry<SoundEvent> SOUND_EVENT =
            new Registry<>(ResourceKey.createRegistryKey(ResourceLocation.parse("sound_event")));
}
