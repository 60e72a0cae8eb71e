// Stand-in for KubeJS's EventResult: what posting an event to scripts came to.
package dev.latvian.mods.kubejs.event;

public enum EventResult {
    PASS, INTERRUPT_FALSE;

    public boolean interruptFalse() {
        return this == INTERRUPT_FALSE;
    }
}
