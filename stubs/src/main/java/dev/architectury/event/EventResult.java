// Stand-in for Architectury's EventResult: pass on to the next listener, or interrupt with an
// optional true/false value.
package dev.architectury.event;

import org.jetbrains.annotations.Nullable;

/**
 * Only pass and interruptFalse exist in this stub; Architectury's EventResult also offers
 * interruptTrue, interruptDefault and interrupt(Boolean).
 */
public final class EventResult {
    private static final EventResult PASS = new EventResult(false, null);
    private static final EventResult INTERRUPT_FALSE = new EventResult(true, false);

    private final boolean interrupts;
    @Nullable
    private final Boolean value;

    private EventResult(boolean interrupts, @Nullable Boolean value) {
        this.interrupts = interrupts;
        this.value = value;
    }

    public static EventResult pass() {
        return PASS;
    }

    public static EventResult interruptFalse() {
        return INTERRUPT_FALSE;
    }

    public boolean interruptsFurtherEvaluation() {
        return interrupts;
    }

    public boolean isFalse() {
        return Boolean.FALSE.equals(value);
    }
}
