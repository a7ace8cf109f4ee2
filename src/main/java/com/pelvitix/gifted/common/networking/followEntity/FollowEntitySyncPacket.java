/*
 * Pairs a FollowEntity.FollowEntityData value with a player id string. Its fields match the cast
 * payload's fields, but it travels under its own id, so the two reach different handlers.
 */
package com.pelvitix.gifted.common.networking.followEntity;

import com.pelvitix.gifted.common.abilities.FollowEntity;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record FollowEntitySyncPacket(FollowEntity.FollowEntityData followEntityData, String playerUUID) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<FollowEntitySyncPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("gifted", "follow_entity_sync"));

    /**
     * The composite writes the data through its own STREAM_CODEC and then the id as a
     * length-prefixed UTF-8 string. Decoding reads them back in the same order and passes both to
     * the canonical constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FollowEntitySyncPacket> CODEC = StreamCodec.composite(
            FollowEntity.FollowEntityData.STREAM_CODEC,
            FollowEntitySyncPacket::followEntityData,
            ByteBufCodecs.STRING_UTF8,
            FollowEntitySyncPacket::playerUUID,
            FollowEntitySyncPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
