// Stand-in for Minecraft's ByIdMap: id -> value lookups with a rule for ids out of range.
package net.minecraft.util;

import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

public final class ByIdMap {
    private ByIdMap() {
    }

    /** What an id outside 0..n-1 gives: the value with id 0, the id wrapped around, or the nearest end. */
    public enum OutOfBoundsStrategy {
        ZERO,
        WRAP,
        CLAMP
    }

    /** A lookup for values whose ids run 0..n-1 without gaps; fails to build otherwise. */
    public static <T> IntFunction<T> continuous(ToIntFunction<T> keyExtractor, T[] values, OutOfBoundsStrategy strategy) {
        int size = values.length;
        if (size == 0) {
            throw new IllegalArgumentException("Empty value list");
        }
        Object[] byId = new Object[size];
        for (T value : values) {
            int id = keyExtractor.applyAsInt(value);
            if (id < 0 || id >= size) {
                throw new IllegalArgumentException("Values are not continous, found index " + id + " for value " + value);
            }
            if (byId[id] != null) {
                throw new IllegalArgumentException("Duplicate entry on id " + id + ": current=" + byId[id] + ", previous=" + value);
            }
            byId[id] = value;
        }
        for (int i = 0; i < size; i++) {
            if (byId[i] == null) {
                throw new IllegalArgumentException("Missing value at index: " + i);
            }
        }
        return id -> {
            int index;
            if (id >= 0 && id < size) {
                index = id;
            } else if (strategy == OutOfBoundsStrategy.WRAP) {
                index = Math.floorMod(id, size);
            } else if (strategy == OutOfBoundsStrategy.CLAMP) {
                index = id < 0 ? 0 : size - 1;
            } else {
                index = 0;
            }
            @SuppressWarnings("unchecked")
            T value = (T) byId[index];
            return value;
        };
    }
}
