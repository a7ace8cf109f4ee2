/*
 * Sends an add or remove event for one custom arm of a player, identified by an int id. The
 * hand-written codec writes the arm's type before the arm itself. This lets decoding pick the
 * matching Codec for the concrete arm class, which a fixed composite codec could not do.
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

public record SyncCustomArmsPacket(int playerId, CustomPlayerArm customPlayerArm, EventType eventType) implements CustomPacketPayload {

    public static final Type<SyncCustomArmsPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("gifted", "sync_custom_arm_packet"));

    public static final StreamCodec<FriendlyByteBuf, SyncCustomArmsPacket> CODEC = new StreamCodec<>() {
        @Override
        public void encode(FriendlyByteBuf buffer, SyncCustomArmsPacket packet) {
            // Field order here must match decode exactly: id, arm type, arm data, event type.
            buffer.writeInt(packet.playerId());

            CustomPlayerArmTypes type = packet.customPlayerArm.getType();
            buffer.writeEnum(type);

            // This unchecked cast relies on the arm's reported type supplying a codec that can
            // encode that same arm.
            Codec<CustomPlayerArm> codec = (Codec<CustomPlayerArm>) type.getCodec();
            buffer.writeWithCodec(NbtOps.INSTANCE, codec, packet.customPlayerArm());

            buffer.writeEnum(packet.eventType());
        }

        @Override
        public SyncCustomArmsPacket decode(FriendlyByteBuf buffer) {
            int playerId = buffer.readInt();

            CustomPlayerArmTypes type = buffer.readEnum(CustomPlayerArmTypes.class);
            Codec<CustomPlayerArm> codec = (Codec<CustomPlayerArm>) type.getCodec();

            // The accounter limits the NBT read for the arm to 2097152 bytes, which is 2 MiB.
            CustomPlayerArm arm = buffer.readWithCodec(NbtOps.INSTANCE, codec, NbtAccounter.create(2097152L));

            SyncCustomArmsPacket.EventType eventType = buffer.readEnum(SyncCustomArmsPacket.EventType.class);

            return new SyncCustomArmsPacket(playerId, arm, eventType);
        }
    };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * writeEnum sends this as its ordinal, so reordering the constants changes what the other side
     * decodes.
     */
    public enum EventType {
        ADD,
        REMOVE;
    }
}
