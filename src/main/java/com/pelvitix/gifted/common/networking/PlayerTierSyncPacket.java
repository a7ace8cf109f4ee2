/*
 * Carries a player's tier attachment and a player id string as a custom network payload, with the
 * same layout as the stamina sync payload but a different attachment and id.
 */
package com.pelvitix.gifted.common.networking;

import com.pelvitix.gifted.common.attachments.PlayerTierAttachment;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record PlayerTierSyncPacket(PlayerTierAttachment playerTier, String playerUUID) implements CustomPacketPayload {
    /** For the receiving side's own player. */
    public PlayerTierSyncPacket(PlayerTierAttachment playerTier) {
        this(playerTier, "");
    }

    public static final Type<PlayerTierSyncPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("gifted", "player_tier_sync"));

    /**
     * The wire order is the attachment, adapted from its Codec by fromCodec, then the id string.
     * Decoding reads in that same order into the canonical constructor, so reordering these
     * entries changes the format for both sides at once.
     */
    public static final StreamCodec<FriendlyByteBuf, PlayerTierSyncPacket> CODEC = StreamCodec.composite(
            ByteBufCodecs.fromCodec(PlayerTierAttachment.CODEC),
            PlayerTierSyncPacket::playerTier,
            ByteBufCodecs.STRING_UTF8, PlayerTierSyncPacket::playerUUID,
            PlayerTierSyncPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
