/*
 * Holds the same fields and byte layout as the custom arm sync payload, but under a separate
 * payload id, and reuses that payload's EventType. The encoder writes the arm's type ahead of the
 * arm so the decoder can look up the right codec before reading it.
 */
package com.pelvitix.gifted.common.networking;

import com.pelvitix.gifted.client.playerarms.CustomPlayerArm;
import com.pelvitix.gifted.client.playerarms.CustomPlayerArmTypes;
import com.mojang.serialization.Codec;

import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SyncCustomArmsToServerPacket(int playerId, CustomPlayerArm customPlayerArm, SyncCustomArmsPacket.EventType eventType) implements CustomPacketPayload {

    /**
     * This id differs from sync_custom_arm_packet, so the two payloads are registered and handled
     * separately even though their bytes match.
     */
    public static final Type<SyncCustomArmsToServerPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("gifted", "sync_custom_arm_server_packet"));

    public static final StreamCodec<FriendlyByteBuf, SyncCustomArmsToServerPacket> CODEC = new StreamCodec<>() {
        @Override
        public void encode(FriendlyByteBuf buffer, SyncCustomArmsToServerPacket packet) {
            buffer.writeInt(packet.playerId());

            CustomPlayerArmTypes type = packet.customPlayerArm.getType();
            buffer.writeEnum(type);

            // The cast is not checked at run time; it relies on the arm's reported type giving a
            // codec for that same arm class.
            Codec<CustomPlayerArm> codec = (Codec<CustomPlayerArm>) type.getCodec();
            buffer.writeWithCodec(NbtOps.INSTANCE, codec, packet.customPlayerArm());

            buffer.writeEnum(packet.eventType());
        }

        @Override
        public SyncCustomArmsToServerPacket decode(FriendlyByteBuf buffer) {
            int playerId = buffer.readInt();

            CustomPlayerArmTypes type = buffer.readEnum(CustomPlayerArmTypes.class);
            Codec<CustomPlayerArm> codec = (Codec<CustomPlayerArm>) type.getCodec();

            // Reads at most 2097152 bytes of NBT for the arm, the same limit as the sibling
            // payload.
            CustomPlayerArm arm = buffer.readWithCodec(NbtOps.INSTANCE, codec, NbtAccounter.create(2097152L));

            SyncCustomArmsPacket.EventType eventType = buffer.readEnum(SyncCustomArmsPacket.EventType.class);

            return new SyncCustomArmsToServerPacket(playerId, arm, eventType);
        }
    };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
