/*
 * Syncs a player's burnout attachment together with an optional UUID string naming the player; the
 * receiver copies it into that player's existing attachment.
 */
package com.pelvitix.gifted.common.networking;

import com.pelvitix.gifted.common.attachments.PlayerBurnoutAttachment;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record PlayerBurnoutSyncPacket(PlayerBurnoutAttachment playerBurnout, String playerUUID) implements CustomPacketPayload {
    /** For the receiving side's own player. */
    public PlayerBurnoutSyncPacket(PlayerBurnoutAttachment playerBurnout) {
        // The empty UUID sends handleSyncPlayerBurnout down syncTarget's isEmpty() branch, which
        // uses context.player() and never parses the string.
        this(playerBurnout, "");
    }

    public static final Type<PlayerBurnoutSyncPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("gifted", "player_burnout_sync"));
    /**
     * The attachment travels through its Codec as NBT, and the UUID string is always written after
     * it, even when empty.
     */
    public static final StreamCodec<FriendlyByteBuf, PlayerBurnoutSyncPacket> CODEC = StreamCodec.composite(
            ByteBufCodecs.fromCodec(PlayerBurnoutAttachment.CODEC), PlayerBurnoutSyncPacket::playerBurnout,
            ByteBufCodecs.STRING_UTF8, PlayerBurnoutSyncPacket::playerUUID,
            PlayerBurnoutSyncPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
