/*
 * Carries the same two fields as the thunderclap cast payload, a ThunderclapData value and a
 * player id string. It is registered as a separate type under gifted:thunderclap_sync, so each can
 * be given its own handler.
 */
package com.pelvitix.gifted.common.networking.thunderClap;

import com.pelvitix.gifted.common.abilities.Thunderclap;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ThunderclapSyncToServerPacket(Thunderclap.ThunderclapData thunderclapData, String playerUUID) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<ThunderclapSyncToServerPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("gifted", "thunderclap_sync"));

    /**
     * The field order must match on both sides: data first, then the length-prefixed UTF-8 id. The
     * string is not checked as a UUID during decoding.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ThunderclapSyncToServerPacket> CODEC = StreamCodec.composite(
            Thunderclap.ThunderclapData.STREAM_CODEC,
            ThunderclapSyncToServerPacket::thunderclapData,
            ByteBufCodecs.STRING_UTF8,
            ThunderclapSyncToServerPacket::playerUUID,
            ThunderclapSyncToServerPacket::new
    );



    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
