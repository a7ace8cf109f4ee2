/*
 * Pairs a TimeStop.TimeStopData value with a player id string for sending over the network. CODEC
 * serializes both fields in order, and type() exposes the gifted:timestopdata_sync id that
 * registration ties to this codec.
 */
package com.pelvitix.gifted.common.networking.timeStop;

import com.pelvitix.gifted.common.abilities.TimeStop;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record TimeStopSyncPacket(TimeStop.TimeStopData timeStopData, String playerUUID) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<TimeStopSyncPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("gifted", "timestopdata_sync"));

    /**
     * Delegates the first field to TimeStopData's own STREAM_CODEC and writes the id as UTF-8
     * text. It rebuilds the record through its canonical constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, TimeStopSyncPacket> CODEC = StreamCodec.composite(
            TimeStop.TimeStopData.STREAM_CODEC,
            TimeStopSyncPacket::timeStopData,
            ByteBufCodecs.STRING_UTF8,
            TimeStopSyncPacket::playerUUID,
            TimeStopSyncPacket::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
