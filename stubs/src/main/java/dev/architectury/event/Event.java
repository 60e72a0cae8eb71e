// Stand-in for Architectury's Event: listeners registered in order, called through one invoker.
package dev.architectury.event;

public interface Event<T> {
    T invoker();

    void register(T listener);
}
