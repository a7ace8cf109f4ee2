/*
 * Carries a position and a player id string for the evade dash teleport cast. A local three-double
 * codec serializes the Vec3, and the payload codec writes that position before the id.
 */
package com.pelvitix.gifted.common.networking.evadeDash;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

public record EvadeDashTpCastPacket(Vec3 position, String playerUUID) implements CustomPacketPayload {

    public static final Type<EvadeDashTpCastPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("gifted", "evade_dash_tp_cast"));

    /**
     * Writes x, y and z as three 8-byte doubles, 24 bytes in all, and reads them back in that
     * order into a new Vec3.
     */
    static StreamCodec<RegistryFriendlyByteBuf, Vec3> VEC3 = StreamCodec.composite(ByteBufCodecs.DOUBLE, vec3 -> vec3.x, ByteBufCodecs.DOUBLE, vec3 -> vec3.y, ByteBufCodecs.DOUBLE, vec3 -> vec3.z, (x, y, z) -> new Vec3(x, y, z));

    public static final StreamCodec<RegistryFriendlyByteBuf, EvadeDashTpCastPacket> CODEC = StreamCodec.composite(
            VEC3,
            EvadeDashTpCastPacket::position,
            ByteBufCodecs.STRING_UTF8,
            EvadeDashTpCastPacket::playerUUID,
            EvadeDashTpCastPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
