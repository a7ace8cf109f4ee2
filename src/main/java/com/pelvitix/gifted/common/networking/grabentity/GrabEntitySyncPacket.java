/*
 * Sends a GrabEntity.GrabEntityData value with a player id string. The record holds no logic of
 * its own: it only defines how its two fields are serialized and which payload id they travel
 * under.
 */
package com.pelvitix.gifted.common.networking.grabentity;

import com.pelvitix.gifted.common.abilities.GrabEntity;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record GrabEntitySyncPacket(GrabEntity.GrabEntityData grabEntityData, String playerUUID) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<GrabEntitySyncPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("gifted", "grab_entity_sync"));

    /**
     * The order of the pairs fixes the wire layout, so reordering them changes the byte format on
     * both ends at once. The id string is kept as text and is never parsed into a UUID here.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, GrabEntitySyncPacket> CODEC = StreamCodec.composite(
            GrabEntity.GrabEntityData.STREAM_CODEC,
            GrabEntitySyncPacket::grabEntityData,
            ByteBufCodecs.STRING_UTF8,
            GrabEntitySyncPacket::playerUUID,
            GrabEntitySyncPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
