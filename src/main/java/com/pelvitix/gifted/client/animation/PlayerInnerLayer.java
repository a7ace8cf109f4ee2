/*
 * Draws the player's current complex animation, if any, as an extra layer on the player renderer.
 * On each render call the layer reads the animation from the player's PLAYER_COMPLEX_ANIMATION
 * attachment. When one is set, the layer hands it the parent player model and every render
 * argument unchanged. The animation does all the drawing, and the layer draws nothing while the
 * attachment holds null.
 */
package com.pelvitix.gifted.client.animation;

import com.mojang.blaze3d.vertex.PoseStack;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Player render layer that draws the player's current complex animation, if one is playing.
 */
@OnlyIn(Dist.CLIENT)
public class PlayerInnerLayer<T extends AbstractClientPlayer, M extends PlayerModel<T>> extends RenderLayer<T, M> {

    public PlayerInnerLayer(RenderLayerParent<T, M> renderer) {
        super(renderer);
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, T player, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // The attachment is read on every render call, so an animation that is started or cleared
        // shows on the next frame without any change to the layer.
        ComplexPlayerAnimation animation = player.getData(AttachmentsRegistry.PLAYER_COMPLEX_ANIMATION).getComplexPlayerAnimation();
        if (animation != null) {
            animation.render(getParentModel(), poseStack, bufferSource, packedLight, player, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch);
        }
    }
}
