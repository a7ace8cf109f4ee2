/*
 * Client-bound payload that names one player by UUID. On arrival, ClientPayloadHandler adds that
 * player to AbilityManager.
 */
package com.pelvitix.gifted.common.networking;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record InitAbilityManagerPacket(UUID player) implements CustomPacketPayload {

    public static final Type<InitAbilityManagerPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("gifted", "init_ability_manager"));

    /**
     * UUIDUtil.STREAM_CODEC writes the UUID in binary form, unlike the string ids that the
     * animation and thunderclap payloads carry.
     */
    public static final StreamCodec<FriendlyByteBuf, InitAbilityManagerPacket> CODEC = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC,
            InitAbilityManagerPacket::player,
            InitAbilityManagerPacket::new
    );


    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
