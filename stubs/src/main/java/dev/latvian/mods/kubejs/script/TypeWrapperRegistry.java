// Stand-in for KubeJS's type-wrapper registry: converts a script value to a Java type through the
// wrapper registered for that type.
package dev.latvian.mods.kubejs.script;

import java.util.HashMap;
import java.util.Map;

public class TypeWrapperRegistry {
    @FunctionalInterface
    public interface TypeWrapperFactory<T> {
        T wrap(Object context, Object from, Class<?> target);
    }

    private final Map<Class<?>, TypeWrapperFactory<?>> wrappers = new HashMap<>();

    public <T> void register(Class<T> type, TypeWrapperFactory<T> factory) {
        wrappers.put(type, factory);
    }

    public boolean has(Class<?> type) {
        return wrappers.containsKey(type);
    }

    /** A value already of the type passes through; otherwise the registered wrapper converts it. */
    public <T> T convert(Object from, Class<T> type) {
        if (type.isInstance(from)) {
            return type.cast(from);
        }
        TypeWrapperFactory<?> factory = wrappers.get(type);
        if (factory == null) {
            throw new IllegalArgumentException("No type wrapper for " + type.getName());
        }
        return type.cast(factory.wrap(null, from, type));
    }
}
