/*
 * Client-only contract for model parts that draw themselves even when marked hidden, given pose,
 * vertex sink, light, overlay and color.
 */
package com.pelvitix.gifted;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public interface ModelPartRenderIgnoreVisibility {
    @OnlyIn(Dist.CLIENT)
    void renderIgnoringVisibility(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color);
}
