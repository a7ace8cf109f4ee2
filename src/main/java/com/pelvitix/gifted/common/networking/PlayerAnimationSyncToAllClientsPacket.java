/*
 * Carries an animation request that the server sends to all players for one player: an animation
 * layer id, the animation name, a fade value, two display flags and the player's UUID string.
 * handleSyncPlayerAnimation builds it by copying a PlayerAnimationSyncToServerPacket field by
 * field.
 */
package com.pelvitix.gifted.common.networking;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record PlayerAnimationSyncToAllClientsPacket(ResourceLocation modifierLayer, String animation, int fade, boolean firstperson, boolean showItems, String playerId) implements CustomPacketPayload {
    /**
     * Its id differs from that of the packet sent to the server, so the two directions stay
     * separate payload types.
     */
    public static final Type<PlayerAnimationSyncToAllClientsPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("gifted", "player_animation_to_all_sync"));
    /**
     * composite writes and reads the fields in the listed order and rebuilds the record through
     * its canonical constructor, so this order must match the record's; swapping the two BOOL
     * lines would silently swap firstperson and showItems.
     */
    public static final StreamCodec<FriendlyByteBuf, PlayerAnimationSyncToAllClientsPacket> CODEC = StreamCodec.composite(
            ResourceLocation.STREAM_CODEC, PlayerAnimationSyncToAllClientsPacket::modifierLayer,
            ByteBufCodecs.STRING_UTF8, PlayerAnimationSyncToAllClientsPacket::animation,
            ByteBufCodecs.INT, PlayerAnimationSyncToAllClientsPacket::fade,
            ByteBufCodecs.BOOL, PlayerAnimationSyncToAllClientsPacket::firstperson,
            ByteBufCodecs.BOOL, PlayerAnimationSyncToAllClientsPacket::showItems,
            ByteBufCodecs.STRING_UTF8, PlayerAnimationSyncToAllClientsPacket::playerId,
            PlayerAnimationSyncToAllClientsPacket::new
    );


    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
