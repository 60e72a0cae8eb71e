// Stand-in for KubeJS's EventHandler: script listeners for one named event, called in order; a
// listener that cancels stops the rest, and the post reports interruptFalse.
package dev.latvian.mods.kubejs.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import dev.latvian.mods.kubejs.script.ScriptType;

public class EventHandler {
    private final EventGroup group;
    private final String name;
    private final List<Consumer<KubeEvent>> listeners = new ArrayList<>();

    EventHandler(EventGroup group, String name) {
        this.group = group;
        this.name = name;
    }

    /** Every post reports its result here, so the builder's call changes nothing. */
    public EventHandler hasResult() {
        return this;
    }

    public <T> TargetedEventHandler<T> supportsTarget(EventTargetType<T> target) {
        TargetedEventHandler<T> handler = new TargetedEventHandler<>(this, target);
        group.replace(name, handler);
        return handler;
    }

    public String getName() {
        return name;
    }

    /** Adds a script listener. */
    @SuppressWarnings("unchecked")
    public <E extends KubeEvent> void listen(Consumer<E> listener) {
        listeners.add((Consumer<KubeEvent>) listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    public boolean hasListeners() {
        return !listeners.isEmpty();
    }

    public EventResult post(ScriptType type, KubeEvent event) {
        return call(listeners, event);
    }

    static EventResult call(List<Consumer<KubeEvent>> listeners, KubeEvent event) {
        for (Consumer<KubeEvent> listener : List.copyOf(listeners)) {
            try {
                listener.accept(event);
            } catch (KubeEvent.EventExit exit) {
                return EventResult.INTERRUPT_FALSE;
            }
        }
        return EventResult.PASS;
    }
}
