// Stand-in for Minecraft's Holder: a value with the registry key it was registered under, if any.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public record Holder<T>(T value, Optional<ResourceKey<T>> key) {
    public Optional<ResourceKey<T>> unwrapKey() {
        return key;
    }
}
