// Stand-in for Minecraft's DataComponentPatch: the components set on (or removed from) an item stack.
package net.minecraft.core.component;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.RecordBuilder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

/**
 * Only entry access by entrySet is offered. Minecraft's patch also has get, size, isEmpty and
 * split, which this stub lacks.
 */
public final class DataComponentPatch {
    public static final DataComponentPatch EMPTY = new DataComponentPatch(Collections.emptyMap());

    /** Each persistent component saved under its type id; an id with a "!" in front marks a removal. */
    public static final Codec<DataComponentPatch> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(DataComponentPatch patch, DynamicOps<T> ops, T prefix) {
            RecordBuilder<T> builder = new RecordBuilder<>(ops);
            for (Map.Entry<DataComponentType<?>, Optional<?>> e : patch.entries.entrySet()) {
                DataComponentType<?> type = e.getKey();
                ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type);
                if (id == null || type.isTransient()) {
                    continue;
                }
                if (e.getValue().isPresent()) {
                    builder.add(id.toString(), encodeValue(type, e.getValue().get(), ops));
                } else {
                    builder.add("!" + id, ops.emptyMap());
                }
            }
            return builder.build(prefix);
        }

        @SuppressWarnings("unchecked")
        private <T, V> DataResult<T> encodeValue(DataComponentType<V> type, Object value, DynamicOps<T> ops) {
            return type.codecOrThrow().encodeStart(ops, (V) value);
        }

        @Override
        public <T> DataResult<Pair<DataComponentPatch, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getMapValues(input).flatMap(entries -> {
                Builder builder = builder();
                for (Pair<T, T> entry : (Iterable<Pair<T, T>>) entries::iterator) {
                    String key = ops.getStringValue(entry.getFirst()).result().orElse("");
                    boolean removed = key.startsWith("!");
                    ResourceLocation id = ResourceLocation.tryParse(removed ? key.substring(1) : key);
                    DataComponentType<?> type = id == null ? null : BuiltInRegistries.DATA_COMPONENT_TYPE.get(id);
                    if (type == null) {
                        return DataResult.error(() -> "Unknown component type: " + key);
                    }
                    if (removed) {
                        builder.entries.put(type, Optional.empty());
                        continue;
                    }
                    DataResult<?> value = type.codecOrThrow().parse(ops, entry.getSecond());
                    if (value.isError()) {
                        return DataResult.error(() -> "Bad component " + key + ": " + value.error().get().message());
                    }
                    builder.entries.put(type, Optional.of(value.result().get()));
                }
                return DataResult.success(Pair.of(builder.build(), input));
            });
        }
    };

    /** Each network-synchronised component sent as its type's numeric id and its value. */
    public static final StreamCodec<RegistryFriendlyByteBuf, DataComponentPatch> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public DataComponentPatch decode(RegistryFriendlyByteBuf buf) {
            // Reads a single count, then for each entry a numeric type id, a presence flag and, if
            // present, the value. Minecraft instead writes separate counts of set and removed
            // components and lists removed types without values, so the bytes differ from the
            // game's.
            int n = buf.readVarInt();
            Builder builder = builder();
            for (int i = 0; i < n; i++) {
                DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.byId(buf.readVarInt());
                boolean present = buf.readBoolean();
                builder.entries.put(type, present ? Optional.of(type.streamCodec().decode(buf)) : Optional.empty());
            }
            return builder.build();
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void encode(RegistryFriendlyByteBuf buf, DataComponentPatch patch) {
            List<Map.Entry<DataComponentType<?>, Optional<?>>> sent = patch.entries.entrySet().stream()
                    .filter(e -> e.getKey().streamCodec() != null && BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey()) != null)
                    .toList();
            buf.writeVarInt(sent.size());
            for (Map.Entry<DataComponentType<?>, Optional<?>> e : sent) {
                buf.writeVarInt(BuiltInRegistries.DATA_COMPONENT_TYPE.getId(e.getKey()));
                buf.writeBoolean(e.getValue().isPresent());
                if (e.getValue().isPresent()) {
                    ((StreamCodec) e.getKey().streamCodec()).encode(buf, e.getValue().get());
                }
            }
        }
    };

    private final Map<DataComponentType<?>, Optional<?>> entries;

    private DataComponentPatch(Map<DataComponentType<?>, Optional<?>> entries) {
        this.entries = entries;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Set<Map.Entry<DataComponentType<?>, Optional<?>>> entrySet() {
        return entries.entrySet();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataComponentPatch p && p.entries.equals(entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        return entries.toString();
    }

    /**
     * Only set is offered. Minecraft's builder can also mark a component as removed, which here
     * happens only through decoding.
     */
    public static class Builder {
        private final Map<DataComponentType<?>, Optional<?>> entries = new LinkedHashMap<>();

        Builder() {
        }

        public <T> Builder set(DataComponentType<T> type, T value) {
            entries.put(type, Optional.of(value));
            return this;
        }

        public DataComponentPatch build() {
            return entries.isEmpty() ? EMPTY : new DataComponentPatch(new LinkedHashMap<>(entries));
        }
    }
}
