/*
 * Renders SeismicFallingBlockEntity by having the game's block renderer draw the entity's copied
 * block state as one block, centred under the entity. The base renderer then adds its usual
 * extras. An air state draws no block but still reaches the base call.
 */
package com.pelvitix.gifted.client.entity.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.pelvitix.gifted.common.entity.SeismicFallingBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Draws a seismic falling block as the block it copies, centred on the entity.
 */
@OnlyIn(Dist.CLIENT)
public class SeismicFallingBlockRenderer extends EntityRenderer<SeismicFallingBlockEntity> {

    public SeismicFallingBlockRenderer(EntityRendererProvider.Context context) {
        super(context);
        // A radius of 0.5 is half a block, so the shadow spans about the same width as the
        // one-block model drawn below.
        this.shadowRadius = 0.5F;
    }

    @Override
    public void render(SeismicFallingBlockEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        BlockState state = entity.getBlockState();
        // Air has no model, so the single-block draw is skipped for it.
        if (!state.isAir()) {
            // Push and pop keep the offset local; without popPose the shift would carry into the
            // base render and into anything drawn later with this stack.
            poseStack.pushPose();
            // The pose origin sits at the entity's feet, and the block model spans 0 to 1 on x and
            // z. Shifting by -0.5 on both centres it: an entity at x 10.5 draws its block from
            // 10.0 to 11.0.
            poseStack.translate(-0.5D, 0.0D, -0.5D);
            Minecraft.getInstance().getBlockRenderer().renderSingleBlock(state, poseStack, buffer, packedLight, OverlayTexture.NO_OVERLAY);
            poseStack.popPose();
        }
        super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(SeismicFallingBlockEntity entity) {
        // The block model is textured from the block atlas, so that atlas is reported as the
        // texture.
        return TextureAtlas.LOCATION_BLOCKS;
    }
}
