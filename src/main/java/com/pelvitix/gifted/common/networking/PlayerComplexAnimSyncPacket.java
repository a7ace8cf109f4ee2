/*
 * Carries a player's complex-animation state as a raw CompoundTag with that player's UUID string.
 * The receiver loads the tag into the player's attachment with deserializeNBT, so the tag's layout
 * is whatever that attachment reads.
 */
package com.pelvitix.gifted.common.networking;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record PlayerComplexAnimSyncPacket(CompoundTag tag, String playerUUID) implements CustomPacketPayload {
    public static final Type<PlayerComplexAnimSyncPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("gifted", "player_complex_anim_sync"));
    /**
     * CompoundTag.CODEC through fromCodec sends the tag as NBT unchanged.
     */
    public static final StreamCodec<FriendlyByteBuf, PlayerComplexAnimSyncPacket> CODEC = StreamCodec.composite(
            ByteBufCodecs.fromCodec(CompoundTag.CODEC), PlayerComplexAnimSyncPacket::tag,
            ByteBufCodecs.STRING_UTF8, PlayerComplexAnimSyncPacket::playerUUID,
            PlayerComplexAnimSyncPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
