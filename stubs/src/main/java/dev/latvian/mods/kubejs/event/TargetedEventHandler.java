// Stand-in for KubeJS's TargetedEventHandler: listeners may be keyed by a target, and a post for a
// target reaches the listeners for that target and the untargeted ones.
package dev.latvian.mods.kubejs.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import dev.latvian.mods.kubejs.script.ScriptType;

public class TargetedEventHandler<T> extends EventHandler {
    private final Map<T, List<Consumer<KubeEvent>>> targeted = new LinkedHashMap<>();

    TargetedEventHandler(EventHandler base, EventTargetType<T> targetType) {
        super(null, base.getName());
    }

    @SuppressWarnings("unchecked")
    public <E extends KubeEvent> void listen(T target, Consumer<E> listener) {
        targeted.computeIfAbsent(target, k -> new ArrayList<>()).add((Consumer<KubeEvent>) listener);
    }

    @Override
    public void clearListeners() {
        super.clearListeners();
        targeted.clear();
    }

    public boolean hasListeners(T target) {
        return hasListeners() || targeted.containsKey(target);
    }

    public EventResult post(ScriptType type, T target, KubeEvent event) {
        EventResult result = call(targeted.getOrDefault(target, List.of()), event);
        return result.interruptFalse() ? result : post(type, event);
    }
}
