// Stand-in for KubeJS's EventTargetType: the kind of key a targeted handler is keyed by.
package dev.latvian.mods.kubejs.event;

public final class EventTargetType<T> {
    private EventTargetType() {
    }

    public static <T> EventTargetType<T> create(Class<T> type) {
        return new EventTargetType<>();
    }
}
