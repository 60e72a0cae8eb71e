// Stand-in for Minecraft's Registry: ids mapped to values in registration order, with tags bound
// by the host as a data pack would bind them.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import org.jetbrains.annotations.Nullable;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new LinkedHashMap<>();
    private final Map<ResourceLocation, Set<T>> tags = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /**
     * Never freezes here; Minecraft rejects registration after its registries freeze.
     */
    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        if (registry.byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + registry.key.location());
        }
        registry.byId.put(id, value);
        registry.byValue.put(value, id);
        return value;
    }

    @Nullable
    public T get(@Nullable ResourceLocation id) {
        return byId.get(id);
    }

    @Nullable
    public ResourceLocation getKey(T value) {
        return byValue.get(value);
    }

    public Set<ResourceLocation> keySet() {
        return byId.keySet();
    }

    public int size() {
        return byId.size();
    }

    /** Binds a tag to its members, as a data pack load does. */
    public void bindTag(TagKey<T> tag, Collection<? extends T> members) {
        // Repeated binds add members here; a Minecraft data pack reload replaces them.
        tags.computeIfAbsent(tag.location(), k -> new HashSet<>()).addAll(members);
    }

    public boolean isInTag(TagKey<T> tag, T value) {
        return tag.registry().location().equals(key.location())
                && tags.getOrDefault(tag.location(), Set.of()).contains(value);
    }

    @Override
    public Iterator<T> iterator() {
        return new ArrayList<>(byId.values()).iterator();
    }
}
