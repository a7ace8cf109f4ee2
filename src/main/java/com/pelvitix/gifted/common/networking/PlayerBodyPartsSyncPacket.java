/*
 * Sends a player's whole body-parts attachment plus the UUID string of the player it belongs to;
 * the receiver sets it as that player's attachment, replacing the old one.
 */
package com.pelvitix.gifted.common.networking;

import com.pelvitix.gifted.common.attachments.PlayerBodyPartsAttachment;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record PlayerBodyPartsSyncPacket(PlayerBodyPartsAttachment playerBodyParts, String playerUUID) implements CustomPacketPayload {
    public static final Type<PlayerBodyPartsSyncPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("gifted", "player_body_sync"));
    /**
     * fromCodec carries the attachment through its Codec as NBT, so any field the attachment's
     * CODEC leaves out is lost in transit.
     */
    public static final StreamCodec<FriendlyByteBuf, PlayerBodyPartsSyncPacket> CODEC = StreamCodec.composite(
            ByteBufCodecs.fromCodec(PlayerBodyPartsAttachment.CODEC), PlayerBodyPartsSyncPacket::playerBodyParts,
            ByteBufCodecs.STRING_UTF8, PlayerBodyPartsSyncPacket::playerUUID,
            PlayerBodyPartsSyncPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
