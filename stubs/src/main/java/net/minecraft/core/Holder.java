// Stand-in for Minecraft's Holder: a value with the registry key it was registered under, if any.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public record Holder<T>(T value, Optional<ResourceKey<T>> key) {
    public static <T> Holder<T> direct(T value) {
        return new Holder<>(value, Optional.empty());
    }

    public static <T> Holder<T> reference(ResourceKey<T> key, T value) {
        return new Holder<>(value, Optional.of(key));
    }

    public Optional<ResourceKey<T>> unwrapKey() {
        return key;
    }
}
