/*
 * Wraps a FollowEntity.FollowEntityData value and a player id string as one custom network
 * payload. CODEC turns the record into bytes and back, and type() gives the networking layer the
 * id it uses to find that codec and the handler registered for it.
 */
package com.pelvitix.gifted.common.networking.followEntity;

import com.pelvitix.gifted.common.abilities.FollowEntity;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record FollowEntityCastToServerPacket(FollowEntity.FollowEntityData followEntityData, String playerUUID) implements CustomPacketPayload {

    /**
     * Resolves to gifted:follow_entity_cast, which must not clash with any other registered
     * payload id.
     */
    public static final CustomPacketPayload.Type<FollowEntityCastToServerPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("gifted", "follow_entity_cast"));

    public static final StreamCodec<RegistryFriendlyByteBuf, FollowEntityCastToServerPacket> CODEC = StreamCodec.composite(
            FollowEntity.FollowEntityData.STREAM_CODEC,
            FollowEntityCastToServerPacket::followEntityData,
            ByteBufCodecs.STRING_UTF8,
            FollowEntityCastToServerPacket::playerUUID,
            FollowEntityCastToServerPacket::new
    );

    /**
     * Returns the shared constant, so every instance reports the same id.
     */
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
