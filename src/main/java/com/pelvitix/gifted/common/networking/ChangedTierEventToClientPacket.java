/*
 * Defines a client-bound payload that carries one player tier. Networking registers it with
 * ClientPayloadHandler.handleChangedTier, which turns the decoded tier into a ChangedTierEvent on
 * the client.
 */
package com.pelvitix.gifted.common.networking;

import com.pelvitix.gifted.common.attachments.PlayerTierAttachment;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ChangedTierEventToClientPacket(PlayerTierAttachment.Tier tier) implements CustomPacketPayload {

    public static final Type<ChangedTierEventToClientPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("gifted", "changed_tier_to_client"));

    /**
     * Reuses the tier's own Codec through ByteBufCodecs.fromCodec, so the bytes follow that
     * codec's format. composite reads the single tier field and rebuilds the record with its
     * constructor.
     */
    public static final StreamCodec<FriendlyByteBuf, ChangedTierEventToClientPacket> CODEC = StreamCodec.composite(
            ByteBufCodecs.fromCodec(PlayerTierAttachment.Tier.CODEC),
            ChangedTierEventToClientPacket::tier,
            ChangedTierEventToClientPacket::new
    );


    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
