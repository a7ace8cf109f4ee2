/*
 * Has the same shape as the titan stomp cast payload but is registered as its own type under
 * gifted:titan_stomp_sync. Handlers registered for one id never receive instances of the other.
 */
package com.pelvitix.gifted.common.networking.titanStomp;

import com.pelvitix.gifted.common.abilities.TitanStomp;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record TitanStompSyncToServerPacket(TitanStomp.TitanStompData titanStompData, String playerUUID) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<TitanStompSyncToServerPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("gifted", "titan_stomp_sync"));

    /**
     * The wire form is the data's STREAM_CODEC output followed by a length-prefixed UTF-8 string.
     * Decoding reads both in that order and hands them to the canonical constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, TitanStompSyncToServerPacket> CODEC = StreamCodec.composite(
            TitanStomp.TitanStompData.STREAM_CODEC,
            TitanStompSyncToServerPacket::titanStompData,
            ByteBufCodecs.STRING_UTF8,
            TitanStompSyncToServerPacket::playerUUID,
            TitanStompSyncToServerPacket::new
    );



    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
