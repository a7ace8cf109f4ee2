/*
 * Wraps an NBT compound of ability data with a player string as a custom payload, encoded as the
 * compound tag followed by the UTF-8 string.
 */
package com.pelvitix.gifted.common.networking;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record UpdatePlayerAbilitiesPacket(CompoundTag compoundTag, String actualPlayer) implements CustomPacketPayload {

    public static final Type<UpdatePlayerAbilitiesPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("gifted", "update_player_abilities"));

    /**
     * The composite order sets the wire order: the tag first, then actualPlayer. Decoding passes
     * both into the canonical constructor in that order.
     */
    public static final StreamCodec<FriendlyByteBuf, UpdatePlayerAbilitiesPacket> CODEC = StreamCodec.composite(
            ByteBufCodecs.COMPOUND_TAG,
            UpdatePlayerAbilitiesPacket::compoundTag,
            ByteBufCodecs.STRING_UTF8,
            UpdatePlayerAbilitiesPacket::actualPlayer,
            UpdatePlayerAbilitiesPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
