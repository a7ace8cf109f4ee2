package com.pelvitix.gifted.common.networking.pull;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds only a player id string. The payload's meaning therefore comes from its id alone, with the
 * string naming the player involved.
 */
public record PullEntityCastPacket(String playerUUID) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<PullEntityCastPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("gifted", "pull_entity"));

    /**
     * Single-field composite: the whole body is one length-prefixed UTF-8 string, decoded straight
     * into the constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PullEntityCastPacket> CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8,
            PullEntityCastPacket::playerUUID,
            PullEntityCastPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
