// Stand-in for DataFixerUpper's Codec: here only the range-checked int codec is needed.
package com.mojang.serialization;

@FunctionalInterface
public interface Codec<A> {
    DataResult<A> read(A input);

    static Codec<Integer> intRange(int min, int max) {
        return value -> value >= min && value <= max
                ? DataResult.success(value)
                : DataResult.error(() -> "Value " + value + " outside of range [" + min + ":" + max + "]");
    }
}
