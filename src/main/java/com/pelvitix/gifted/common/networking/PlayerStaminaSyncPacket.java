/*
 * Carries a player's stamina attachment and a player id string as a custom network payload. The
 * codec writes the attachment through its own Codec, then the id as UTF-8 text, and decoding
 * rebuilds the record through the two-argument constructor.
 */
package com.pelvitix.gifted.common.networking;

import com.pelvitix.gifted.common.attachments.PlayerStaminaAttachment;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record PlayerStaminaSyncPacket(PlayerStaminaAttachment playerStamina, String playerUUID) implements CustomPacketPayload {
    /** For the receiving side's own player. */
    public PlayerStaminaSyncPacket(PlayerStaminaAttachment playerStamina) {
        this(playerStamina, "");
    }

    /**
     * Payload id gifted:player_stamina_sync; each side must register the payload under this same
     * id for incoming bytes to be matched to this record.
     */
    public static final Type<PlayerStaminaSyncPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("gifted", "player_stamina_sync"));

    public static final StreamCodec<FriendlyByteBuf, PlayerStaminaSyncPacket> CODEC = StreamCodec.composite(
            ByteBufCodecs.fromCodec(PlayerStaminaAttachment.CODEC),
            PlayerStaminaSyncPacket::playerStamina,
            ByteBufCodecs.STRING_UTF8, PlayerStaminaSyncPacket::playerUUID,
            PlayerStaminaSyncPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
