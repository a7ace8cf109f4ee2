package com.pelvitix.gifted.common.mixin.client;

import com.pelvitix.gifted.ModelPartRenderIgnoreVisibility;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Adds a render path to ModelPart that draws the part and its children even when marked invisible.
 */
@OnlyIn(Dist.CLIENT)
@Mixin(ModelPart.class)
public abstract class ModelPartRenderMixin implements ModelPartRenderIgnoreVisibility {

    @Shadow
    protected List<ModelPart.Cube> cubes;

    @Shadow
    protected Map<String, ModelPart> children;

    @Shadow
    protected boolean skipDraw;

    @Shadow
    protected abstract void translateAndRotate(PoseStack pPoseStack);

    @Shadow
    protected abstract void compile(PoseStack.Pose pPose, VertexConsumer pVertexConsumer, int pPackedLight, int pPackedOverlay, int pColor);

    /**
     * Render this model part without checking visible
     *
     * @param poseStack     models transformations
     * @param buffer        the vertex buffer to draw to
     * @param packedLight   the light to render at
     * @param packedOverlay the overlay to draw at
     * @param color         the color to draw with
     */
    @Override
    @OnlyIn(Dist.CLIENT)
    public void renderIgnoringVisibility(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        // Parts with no cubes and no children push nothing, keeping the pose stack balanced.
        if (!this.cubes.isEmpty() || !this.children.isEmpty()) {
            poseStack.pushPose();
            this.translateAndRotate(poseStack);
            // skipDraw still suppresses this part's own cubes, but its children are rendered
            // regardless.
            if (!this.skipDraw) {
                this.compile(poseStack.last(), buffer, packedLight, packedOverlay, color);
            }

            for (ModelPart modelpart : this.children.values()) {
                // Children that do not implement the interface are skipped silently rather than
                // aborting the whole model.
                try{
                    ((ModelPartRenderIgnoreVisibility) modelpart).renderIgnoringVisibility(poseStack, buffer, packedLight, packedOverlay, color);
                }catch (ClassCastException ignored){
                }
            }

            // Pops the pose pushed above, so transforms from this part never leak to siblings.
            poseStack.popPose();
        }

    }
}
