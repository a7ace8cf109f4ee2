/*
 * Defines the contract for a player animation driven by code, saved to and loaded from NBT through
 * INBTSerializable. Registered animations are referenced through holders, by registry name in
 * CODEC and by registry id in STREAM_CODEC. An implementation gets a render call with the player
 * model and its pose inputs, and a tick call with the level and player.
 */
package com.pelvitix.gifted.client.animation;

import com.pelvitix.gifted.core.registry.ComplexAnimationRegistry;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.serialization.Codec;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.util.INBTSerializable;

public interface ComplexPlayerAnimation extends INBTSerializable<CompoundTag> {

    /**
     * Encodes a holder as its name in the complex animation registry, for data and save formats.
     */
    Codec<Holder<ComplexPlayerAnimation>> CODEC = ComplexAnimationRegistry.RegistryHandler.COMPLEX_ANIMATION.holderByNameCodec();

    /**
     * Encodes a holder as its registry id for network packets, so both sides must share the same
     * registry contents.
     */
    StreamCodec<RegistryFriendlyByteBuf, Holder<ComplexPlayerAnimation>> STREAM_CODEC = ByteBufCodecs.holderRegistry(ComplexAnimationRegistry.RegistryHandler.COMPLEX_ANIMATION_REGISTRY);

    int getPriority();

    void render(PlayerModel<?> playerModel, PoseStack poseStack, MultiBufferSource multiBufferSource, int packedLight, AbstractClientPlayer abstractClientPlayer, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch);

    void tick(Level level, Player player);

    void runAfterAnimation(Level level, Player player);

    boolean markRemove();

    void reset();

    /**
     * Returns a separate instance, so that per-player state set by tick or reset is not shared
     * through the registered entry.
     */
    ComplexPlayerAnimation copy();

}
