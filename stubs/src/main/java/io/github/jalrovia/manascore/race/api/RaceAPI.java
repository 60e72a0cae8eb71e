// Stand-in for ManasCore's RaceAPI: the race registry and each entity's race storage.
package io.github.jalrovia.manascore.race.api;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public final class RaceAPI {
    private static final ResourceKey<Registry<ManasRace>> KEY =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("manascore", "races"));
    private static final Registry<ManasRace> REGISTRY = new Registry<>(KEY);
    private static final Map<LivingEntity, Races> STORAGES = new WeakHashMap<>();

    private RaceAPI() {}

    public static Registry<ManasRace> getRaceRegistry() {
        return REGISTRY;
    }

    public static ResourceKey<Registry<ManasRace>> getRaceRegistryKey() {
        return KEY;
    }

    public static Races getRaceFrom(LivingEntity entity) {
        return STORAGES.computeIfAbsent(entity, Races::new);
    }
}
