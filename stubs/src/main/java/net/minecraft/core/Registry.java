// Stand-in for Minecraft's Registry: named, numbered entries of one kind, with holders and codecs by id.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    @Nullable
    ResourceLocation getKey(T value);

    /** The entry's number, or -1 when it is not in this registry. */
    int getId(@Nullable T value);

    @Nullable
    T byId(int id);

    int size();

    @Nullable
    T get(@Nullable ResourceLocation id);

    boolean containsKey(ResourceLocation id);

    Set<ResourceLocation> keySet();

    Stream<T> stream();

    Optional<Holder.Reference<T>> getHolder(ResourceLocation id);

    Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key);

    Stream<Holder.Reference<T>> holders();

    /** The registry's holder of a registered value, or a direct holder of a value it does not hold. */
    Holder<T> wrapAsHolder(T value);

    HolderLookup.RegistryLookup<T> asLookup();

    /** Encodes an entry as its id string ("namespace:path"). */
    default Codec<T> byNameCodec() {
        return ResourceLocation.CODEC.flatXmap(
                id -> {
                    T value = get(id);
                    return value != null ? DataResult.success(value) : DataResult.error(() -> "Unknown registry key in " + key().location() + ": " + id);
                },
                value -> {
                    ResourceLocation id = getKey(value);
                    return id != null ? DataResult.success(id) : DataResult.error(() -> "Unknown registry element in " + key().location() + ": " + value);
                });
    }

    /** Encodes a holder as the id string of its entry. */
    default Codec<Holder<T>> holderByNameCodec() {
        return ResourceLocation.CODEC.flatXmap(
                id -> getHolder(id)
                        .map(holder -> DataResult.<Holder<T>>success(holder))
                        .orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key().location() + ": " + id)),
                holder -> {
                    ResourceLocation id = holder.unwrapKey().map(ResourceKey::location).orElseGet(() -> getKey(holder.value()));
                    return id != null ? DataResult.success(id) : DataResult.error(() -> "Unknown registry element in " + key().location() + ": " + holder);
                });
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        return register(registry, ResourceKey.create(registry.key(), id), value);
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        ((MappedRegistry<V>) registry).register(key, value);
        return value;
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) {
        return registerForHolder(registry, ResourceKey.create(registry.key(), id), value);
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceKey<T> key, T value) {
        return ((MappedRegistry<T>) registry).register(key, value);
    }
}
