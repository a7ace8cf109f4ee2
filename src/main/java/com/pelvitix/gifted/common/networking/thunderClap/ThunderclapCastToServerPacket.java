/*
 * Bundles a Thunderclap.ThunderclapData value with a player id string under the
 * gifted:thunderclap_cast id. CODEC defines the byte layout, and type() lets the networking layer
 * match incoming bytes back to this record.
 */
package com.pelvitix.gifted.common.networking.thunderClap;

import com.pelvitix.gifted.common.abilities.Thunderclap;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ThunderclapCastToServerPacket(Thunderclap.ThunderclapData thunderclapData, String playerUUID) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<ThunderclapCastToServerPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("gifted", "thunderclap_cast"));

    /**
     * Writes the nested data first, using its own STREAM_CODEC, then the id string. Any change to
     * ThunderclapData's codec changes this payload's format as well.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ThunderclapCastToServerPacket> CODEC = StreamCodec.composite(
            Thunderclap.ThunderclapData.STREAM_CODEC,
            ThunderclapCastToServerPacket::thunderclapData,
            ByteBufCodecs.STRING_UTF8,
            ThunderclapCastToServerPacket::playerUUID,
            ThunderclapCastToServerPacket::new
    );

    /**
     * Must return the same Type that the codec was registered under, or the framework cannot route
     * the payload.
     */
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
