/*
 * Packs a TitanStomp.TitanStompData value and a player id string into a custom payload identified
 * as gifted:titan_stomp_cast. Its codec and type() are the only behaviour it has: they serialize
 * the record and name it for dispatch.
 */
package com.pelvitix.gifted.common.networking.titanStomp;

import com.pelvitix.gifted.common.abilities.TitanStomp;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record TitanStompCastToServerPacket(TitanStomp.TitanStompData titanStompData, String playerUUID) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<TitanStompCastToServerPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("gifted", "titan_stomp_cast"));

    /**
     * The nested data is encoded before the id, and decoding reads them back in that order.
     * Swapping the pairs would misread the bytes written by the other side.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, TitanStompCastToServerPacket> CODEC = StreamCodec.composite(
            TitanStomp.TitanStompData.STREAM_CODEC,
            TitanStompCastToServerPacket::titanStompData,
            ByteBufCodecs.STRING_UTF8,
            TitanStompCastToServerPacket::playerUUID,
            TitanStompCastToServerPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
