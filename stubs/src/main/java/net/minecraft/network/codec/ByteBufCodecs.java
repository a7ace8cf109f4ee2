// Stand-in for Minecraft's ByteBufCodecs: the stream codecs of primitives, strings, NBT, collections and registry entries.
package net.minecraft.network.codec;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.EndTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceKey;

public interface ByteBufCodecs {
    /** Byte budget for one tag read from the network. */
    long MAX_TAG_BYTES = 2097152L;

    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(FriendlyByteBuf::writeVarInt, FriendlyByteBuf::readVarInt);
    StreamCodec<ByteBuf, Long> LONG = StreamCodec.of(ByteBuf::writeLong, ByteBuf::readLong);
    StreamCodec<ByteBuf, Long> VAR_LONG = StreamCodec.of(FriendlyByteBuf::writeVarLong, FriendlyByteBuf::readVarLong);
    StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    StreamCodec<ByteBuf, Double> DOUBLE = StreamCodec.of(ByteBuf::writeDouble, ByteBuf::readDouble);
    StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of(
            (buf, value) -> FriendlyByteBuf.writeUtf(buf, value, FriendlyByteBuf.MAX_STRING_LENGTH),
            buf -> FriendlyByteBuf.readUtf(buf, FriendlyByteBuf.MAX_STRING_LENGTH));

    /** Any tag, written with its type byte. */
    StreamCodec<ByteBuf, Tag> TAG = StreamCodec.of(
            FriendlyByteBuf::writeNbt,
            buf -> {
                Tag tag = FriendlyByteBuf.readNbt(buf, NbtAccounter.create(MAX_TAG_BYTES));
                // A missing tag decodes to EndTag here, while Minecraft's TAG codec throws a
                // DecoderException for it and also refuses to encode EndTag.
                return tag == null ? EndTag.INSTANCE : tag;
            });

    StreamCodec<ByteBuf, CompoundTag> COMPOUND_TAG = TAG.map(
            tag -> {
                if (tag instanceof CompoundTag compound) {
                    return compound;
                }
                // Minecraft throws a DecoderException here rather than an IllegalStateException.
                throw new IllegalStateException("Not a compound tag: " + tag);
            },
            compound -> compound);

    /** A value sent as the NBT its codec encodes it to. */
    static <T> StreamCodec<ByteBuf, T> fromCodec(Codec<T> codec) {
        // Minecraft reports these failures as DecoderException and EncoderException rather than
        // IllegalStateException.
        return TAG.map(
                tag -> codec.parse(NbtOps.INSTANCE, tag)
                        .getOrThrow(message -> new IllegalStateException("Failed to decode: " + message + " " + tag)),
                value -> codec.encodeStart(NbtOps.INSTANCE, value)
                        .getOrThrow(message -> new IllegalStateException("Failed to encode: " + message + " " + value)));
    }

    /** A presence flag, then the value if present. */
    static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<B, V> codec) {
        return new StreamCodec<>() {
            @Override
            public Optional<V> decode(B buffer) {
                return buffer.readBoolean() ? Optional.of(codec.decode(buffer)) : Optional.empty();
            }

            @Override
            public void encode(B buffer, Optional<V> value) {
                buffer.writeBoolean(value.isPresent());
                value.ifPresent(v -> codec.encode(buffer, v));
            }
        };
    }

    /** A count, then each element. */
    static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec<B, C> collection(IntFunction<C> factory,
            StreamCodec<? super B, V> codec) {
        return new StreamCodec<>() {
            @Override
            public C decode(B buffer) {
                int size = FriendlyByteBuf.readVarInt(buffer);
                // The count read goes to the factory as it is, while Minecraft asks the factory
                // for at most 65536 slots and still reads the full count.
                C result = factory.apply(size);
                for (int i = 0; i < size; i++) {
                    result.add(codec.decode(buffer));
                }
                return result;
            }

            @Override
            public void encode(B buffer, C value) {
                FriendlyByteBuf.writeVarInt(buffer, value.size());
                for (V element : value) {
                    codec.encode(buffer, element);
                }
            }
        };
    }

    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return codec -> collection(ArrayList::new, codec);
    }

    /** A value sent as its numeric id. */
    static <T> StreamCodec<ByteBuf, T> idMapper(IntFunction<T> byId, ToIntFunction<T> toId) {
        return StreamCodec.of(
                (buf, value) -> FriendlyByteBuf.writeVarInt(buf, toId.applyAsInt(value)),
                buf -> byId.apply(FriendlyByteBuf.readVarInt(buf)));
    }

    /** A registry entry sent as its numeric id in the registry named by key. */
    static <T> StreamCodec<RegistryFriendlyByteBuf, Holder<T>> holderRegistry(ResourceKey<? extends Registry<T>> key) {
        return new StreamCodec<>() {
            @SuppressWarnings("unchecked")
            private Registry<T> registry() {
                // The registry comes from BuiltInRegistries, and the buffer's own registries are
                // ignored, unlike Minecraft, which takes it from the buffer's RegistryAccess.
                Registry<?> registry = BuiltInRegistries.REGISTRY.get(key.location());
                if (registry == null) {
                    throw new IllegalStateException("Unknown registry " + key.location());
                }
                return (Registry<T>) registry;
            }

            @Override
            public Holder<T> decode(RegistryFriendlyByteBuf buffer) {
                int id = FriendlyByteBuf.readVarInt(buffer);
                Registry<T> registry = registry();
                T value = registry.byId(id);
                if (value == null) {
                    throw new IllegalStateException("No entry with id " + id + " in registry " + key.location());
                }
                return registry.wrapAsHolder(value);
            }

            @Override
            public void encode(RegistryFriendlyByteBuf buffer, Holder<T> holder) {
                Registry<T> registry = registry();
                int id = registry.getId(holder.value());
                if (id < 0) {
                    throw new IllegalStateException("Can't find id for " + holder.value() + " in registry " + key.location());
                }
                FriendlyByteBuf.writeVarInt(buffer, id);
            }
        };
    }
}
