// Stand-in for KubeJS's plugin interface: the host calls each step of the lifecycle in turn.
package dev.latvian.mods.kubejs.plugin;

import dev.latvian.mods.kubejs.event.EventGroupRegistry;
import dev.latvian.mods.kubejs.script.BindingRegistry;
import dev.latvian.mods.kubejs.script.TypeWrapperRegistry;

public interface KubeJSPlugin {
    default void init() {
    }

    default void registerEvents(EventGroupRegistry registry) {
    }

    default void registerBindings(BindingRegistry bindings) {
    }

    default void registerClasses(ClassFilter filter) {
    }

    default void registerTypeWrappers(TypeWrapperRegistry registry) {
    }
}
