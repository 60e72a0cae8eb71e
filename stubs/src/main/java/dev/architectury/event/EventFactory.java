// Stand-in for Architectury's EventFactory: the invoker calls the listeners in registration order
// and stops at the first EventResult that interrupts, returning it; otherwise it returns pass (or
// nothing, for listeners that return nothing).
package dev.architectury.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public final class EventFactory {
    private EventFactory() {}

    public static <T> Event<T> createEventResult(Class<T> type) {
        return new EventImpl<>(type);
    }

    /**
     * Same invoker as createEventResult here, so an interrupting EventResult also stops a loop;
     * Architectury's createLoop calls every listener.
     */
    public static <T> Event<T> createLoop(Class<T> type) {
        return new EventImpl<>(type);
    }

    private static final class EventImpl<T> implements Event<T> {
        private final List<T> listeners = new ArrayList<>();
        private final T invoker;

        EventImpl(Class<T> type) {
            this.invoker = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                for (T listener : List.copyOf(listeners)) {
                    Object result;
                    try {
                        result = method.invoke(listener, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    if (result instanceof EventResult eventResult && eventResult.interruptsFurtherEvaluation()) {
                        return eventResult;
                    }
                }
                return method.getReturnType() == EventResult.class ? EventResult.pass() : null;
            }));
        }

        @Override
        public T invoker() {
            return invoker;
        }

        @Override
        public void register(T listener) {
            listeners.add(listener);
        }
    }
}
