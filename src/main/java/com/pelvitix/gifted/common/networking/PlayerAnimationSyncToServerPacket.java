/*
 * Carries a client's request to play an animation on a player. The server checks in
 * handleSyncPlayerAnimation that playerId names the sender, then relays it unchanged as a
 * PlayerAnimationSyncToAllClientsPacket.
 */
package com.pelvitix.gifted.common.networking;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record PlayerAnimationSyncToServerPacket(ResourceLocation modifierLayer, String animation, int fade, boolean firstPerson, boolean showItems, String playerId) implements CustomPacketPayload {
    public static final Type<PlayerAnimationSyncToServerPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("gifted", "player_animation_sync"));
    /**
     * Uses the same field order and codecs as the all-clients packet, so the server can copy one
     * into the other field by field; playerId must be a UUID string, since the handler parses it
     * with UUID.fromString.
     */
    public static final StreamCodec<FriendlyByteBuf, PlayerAnimationSyncToServerPacket> CODEC = StreamCodec.composite(
            ResourceLocation.STREAM_CODEC, PlayerAnimationSyncToServerPacket::modifierLayer,
            ByteBufCodecs.STRING_UTF8, PlayerAnimationSyncToServerPacket::animation,
            ByteBufCodecs.INT, PlayerAnimationSyncToServerPacket::fade,
            ByteBufCodecs.BOOL, PlayerAnimationSyncToServerPacket::firstPerson,
            ByteBufCodecs.BOOL, PlayerAnimationSyncToServerPacket::showItems,
            ByteBufCodecs.STRING_UTF8, PlayerAnimationSyncToServerPacket::playerId,
            PlayerAnimationSyncToServerPacket::new
    );


    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
