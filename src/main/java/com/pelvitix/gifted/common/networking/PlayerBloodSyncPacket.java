/*
 * Names, by UUID string, the player around whom blood particles are spawned; handlePlayerBlood
 * spawns them server-side only when that UUID is the sender's.
 */
package com.pelvitix.gifted.common.networking;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record PlayerBloodSyncPacket(String playerUUID) implements CustomPacketPayload {
    public static final Type<PlayerBloodSyncPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("gifted", "player_blood_sync"));
    /**
     * A single UTF-8 string makes up the whole wire format.
     */
    public static final StreamCodec<FriendlyByteBuf, PlayerBloodSyncPacket> CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, PlayerBloodSyncPacket::playerUUID,
            PlayerBloodSyncPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
