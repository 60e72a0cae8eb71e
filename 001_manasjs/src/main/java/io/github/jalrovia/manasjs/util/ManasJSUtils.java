package io.github.jalrovia.manasjs.util;

import io.github.jalrovia.manascore.network.api.util.Changeable;

import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * Stateless static helpers that turn loosely typed script values into ids, components and option
 * maps.
 */
public final class ManasJSUtils {
    private ManasJSUtils() {
    }

    /**
     * Accepts a ResourceLocation unchanged, or any CharSequence parsed with
     * ResourceLocation.parse, so "fire" becomes minecraft:fire. Any other type, null included,
     * throws IllegalArgumentException.
     */
    public static ResourceLocation parseId(Object id) {
        if (id instanceof ResourceLocation location) {
            return location;
        }
        if (id instanceof CharSequence sequence) {
            return ResourceLocation.parse(sequence.toString());
        }
        throw new IllegalArgumentException("Expected skill/race id string or ResourceLocation, got: " + id);
    }

    @Nullable
    public static MutableComponent parseMessage(@Nullable Object message) {
        if (message == null) {
            return null;
        }
        if (message instanceof MutableComponent component) {
            return component;
        }
        if (message instanceof Component component) {
            return component.copy();
        }
        return Component.literal(message.toString());
    }

    /**
     * Flattens the held component to plain text. An empty holder and an empty message both read as
     * "", so callers cannot tell them apart.
     */
    public static String getMessage(Changeable<MutableComponent> messageHolder) {
        MutableComponent message = messageHolder.get();
        return message == null ? "" : message.getString();
    }

    /**
     * Blank input stores null, so scripts clear the message by setting "".
     */
    public static void setMessage(Changeable<MutableComponent> messageHolder, @Nullable String message) {
        messageHolder.set((message == null || message.isEmpty()) ? null : Component.literal(message));
    }

    /**
     * Null gives an empty immutable map. A Map is cast unchecked, without checking that its keys
     * are strings. Any other type throws and names its simple class.
     */
    public static Map<String, Object> asMap(@Nullable Object options) {
        if (options == null) {
            return Map.of();
        }
        if (options instanceof Map<?, ?> map) {
            return (Map<String, Object>) map;
        }
        throw new IllegalArgumentException("Expected options object, got: " + options.getClass().getSimpleName());
    }

    public static boolean getBool(Map<String, Object> options, String key, boolean defaultValue) {
        // A missing key and a key mapped to null both fall back to the default.
        if (!options.containsKey(key) || options.get(key) == null) {
            return defaultValue;
        }
        Object value = options.get(key);
        if (value instanceof Boolean bool) {
            return bool;
        }
        // Non-Boolean values go through parseBoolean on their text. "TRUE" gives true, while "yes"
        // or the number 1 give false.
        return Boolean.parseBoolean(value.toString());
    }

    @Nullable
    public static String getString(Map<String, Object> options, String key) {
        if (!options.containsKey(key) || options.get(key) == null) {
            return null;
        }
        return options.get(key).toString();
    }
}
