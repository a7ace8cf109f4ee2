/*
 * Syncs a player's serums attachment together with an optional UUID string. Unlike burnout, the
 * receiver sets the decoded object as the attachment, replacing the old one.
 */
package com.pelvitix.gifted.common.networking;

import com.pelvitix.gifted.common.attachments.PlayerSerumsAttachment;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record PlayerSerumsSyncPacket(PlayerSerumsAttachment playerSerums, String playerUUID) implements CustomPacketPayload {
    /** For the receiving side's own player. */
    public PlayerSerumsSyncPacket(PlayerSerumsAttachment playerSerums) {
        // The empty UUID routes handleSyncPlayerSerum through syncTarget to context.player()
        // without any UUID lookup.
        this(playerSerums, "");
    }

    public static final Type<PlayerSerumsSyncPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("gifted", "player_serum_sync"));
    /**
     * Uses the same wire layout as the burnout packet: the attachment through its Codec as NBT,
     * then the UUID string.
     */
    public static final StreamCodec<FriendlyByteBuf, PlayerSerumsSyncPacket> CODEC = StreamCodec.composite(
            ByteBufCodecs.fromCodec(PlayerSerumsAttachment.CODEC), PlayerSerumsSyncPacket::playerSerums,
            ByteBufCodecs.STRING_UTF8, PlayerSerumsSyncPacket::playerUUID,
            PlayerSerumsSyncPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
