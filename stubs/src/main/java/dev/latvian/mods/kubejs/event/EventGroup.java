// Stand-in for KubeJS's EventGroup: a named set of event handlers that scripts reach as
// GroupName.handlerName.
package dev.latvian.mods.kubejs.event;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public final class EventGroup {
    private final String name;
    private final Map<String, EventHandler> handlers = new LinkedHashMap<>();

    private EventGroup(String name) {
        this.name = name;
    }

    public static EventGroup of(String name) {
        return new EventGroup(name);
    }

    public String name() {
        return name;
    }

    /**
     * The eventType supplier is ignored here; KubeJS keeps it on the handler.
     */
    public EventHandler server(String name, Supplier<Class<? extends KubeEvent>> eventType) {
        EventHandler handler = new EventHandler(this, name);
        handlers.put(name, handler);
        return handler;
    }

    void replace(String name, EventHandler handler) {
        handlers.put(name, handler);
    }

    public Map<String, EventHandler> getHandlers() {
        return handlers;
    }
}
