// Stand-in for KubeJS's KubeEvent: a script listener may cancel it.
package dev.latvian.mods.kubejs.event;

public interface KubeEvent {
    /** Stops the event; the post that delivered it reports interruptFalse. */
    default void cancel() {
        throw new EventExit();
    }

    /** Thrown by cancel and caught by the handler that posted the event. */
    final class EventExit extends RuntimeException {
        EventExit() {
            super(null, null, false, false);
        }
    }
}
