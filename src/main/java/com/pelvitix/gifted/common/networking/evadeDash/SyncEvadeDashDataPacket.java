/*
 * Sends a player's evade dash data with a player id string. The data's bytes come from the stream
 * codec exposed by EvadeDashData, and the id is written after them.
 */
package com.pelvitix.gifted.common.networking.evadeDash;

import com.pelvitix.gifted.common.abilities.EvadeDash;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SyncEvadeDashDataPacket(EvadeDash.EvadeDashData evadeDashData, String playerUUID) implements CustomPacketPayload {

    public static final Type<SyncEvadeDashDataPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("gifted", "evade_dash_sync"));

    /**
     * This codec is declared over RegistryFriendlyByteBuf, so it only works where the payload is
     * registered with a registry-aware buffer, unlike the FriendlyByteBuf payloads in the parent
     * package.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SyncEvadeDashDataPacket> CODEC = StreamCodec.composite(
            EvadeDash.EvadeDashData.STREAM_CODEC,
            SyncEvadeDashDataPacket::evadeDashData,
            ByteBufCodecs.STRING_UTF8,
            SyncEvadeDashDataPacket::playerUUID,
            SyncEvadeDashDataPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
