// Stand-in for NeoForge's NeoForgeStreamCodecs: extra stream codecs (enums by ordinal).
package net.neoforged.neoforge.network.codec;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class NeoForgeStreamCodecs {
    private NeoForgeStreamCodecs() {
    }

    /** An enum constant sent as its ordinal. */
    public static <B extends ByteBuf, V extends Enum<V>> StreamCodec<B, V> enumCodec(Class<V> enumClass) {
        V[] values = enumClass.getEnumConstants();
        return StreamCodec.of(
                (buf, value) -> FriendlyByteBuf.writeVarInt(buf, value.ordinal()),
                buf -> values[FriendlyByteBuf.readVarInt(buf)]);
    }
}
