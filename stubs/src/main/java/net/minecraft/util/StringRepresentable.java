// Stand-in for Minecraft's StringRepresentable: a value (usually an enum) with a stable serialized name.
package net.minecraft.util;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;

public interface StringRepresentable {
    String getSerializedName();

    /** A codec of the enum's constants by serialized name. */
    static <E extends Enum<E> & StringRepresentable> EnumCodec<E> fromEnum(Supplier<E[]> values) {
        return new EnumCodec<>(values.get());
    }

    /** Encodes a constant as its serialized name; decoding an unknown name fails. */
    class EnumCodec<E extends Enum<E> & StringRepresentable> implements Codec<E> {
        private final Map<String, E> byName = new LinkedHashMap<>();

        public EnumCodec(E[] values) {
            Arrays.stream(values).forEach(value -> byName.put(value.getSerializedName(), value));
        }

        @Nullable
        public E byName(@Nullable String name) {
            return name == null ? null : byName.get(name);
        }

        @Override
        public <T> DataResult<T> encode(E input, DynamicOps<T> ops, T prefix) {
            // Always the name here; the game's codec writes the ordinal instead when the ops
            // compress maps.
            return DataResult.success(ops.createString(input.getSerializedName()));
        }

        @Override
        public <T> DataResult<Pair<E, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input).flatMap(name -> {
                E value = byName(name);
                if (value == null) {
                    return DataResult.error(() -> "Unknown element name: " + name);
                }
                return DataResult.success(Pair.of(value, input));
            });
        }
    }
}
