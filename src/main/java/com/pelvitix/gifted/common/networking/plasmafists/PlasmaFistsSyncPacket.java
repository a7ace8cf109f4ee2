package com.pelvitix.gifted.common.networking.plasmafists;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Carries a single on/off flag for a player, named by a string id. It is encoded as a boolean
 * followed by that string, under the gifted:plasma_fists_sync id.
 */
public record PlasmaFistsSyncPacket(boolean active, String playerUUID) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<PlasmaFistsSyncPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("gifted", "plasma_fists_sync"));

    /**
     * BOOL writes one byte ahead of the length-prefixed string. Decoding reads in the same order,
     * so a flag of true for player "abc" round-trips unchanged.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PlasmaFistsSyncPacket> CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL,
            PlasmaFistsSyncPacket::active,
            ByteBufCodecs.STRING_UTF8,
            PlasmaFistsSyncPacket::playerUUID,
            PlasmaFistsSyncPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
