/*
 * Pairs a skill event from the library's enum with an int index as a custom network payload.
 */
package com.pelvitix.gifted.common.networking;

import com.pelvitix.bjornlib.BjornLibImpl;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.codec.NeoForgeStreamCodecs;

public record UseAbilityPacket(BjornLibImpl.SkillEvent skillEvent, int index) implements CustomPacketPayload {

    public static final Type<UseAbilityPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("gifted", "use_ability"));

    /**
     * The enum goes on the wire as its ordinal through NeoForge's enum codec, then the index as a
     * fixed four-byte int. Both sides need the same constant order, or a given ordinal decodes to
     * a different event.
     */
    public static final StreamCodec<FriendlyByteBuf, UseAbilityPacket> CODEC = StreamCodec.composite(NeoForgeStreamCodecs.enumCodec(BjornLibImpl.SkillEvent.class)
            , UseAbilityPacket::skillEvent, ByteBufCodecs.INT, UseAbilityPacket::index, UseAbilityPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
