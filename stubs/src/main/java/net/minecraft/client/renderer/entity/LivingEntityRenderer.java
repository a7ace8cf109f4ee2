// Stand-in for Minecraft's LivingEntityRenderer: poses the model from the entity, picks the render type, runs the layers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected M model;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();
    /** Stand-in record: the render type chosen for the body in the last render call (null: not drawn). */
    @Nullable
    public RenderType standinLastRenderType;

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    public final boolean addLayer(RenderLayer<T, M> layer) {
        return layers.add(layer);
    }

    @Override
    public M getModel() {
        return model;
    }

    @Override
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.pushPose();
        float bodyRot = rotLerp(partialTick, entity.yBodyRotO, entity.yBodyRot);
        float headRot = rotLerp(partialTick, entity.yHeadRotO, entity.yHeadRot);
        float netHeadYaw = wrapDegrees(headRot - bodyRot);
        float headPitch = entity.xRotO + (entity.getXRot() - entity.xRotO) * partialTick;
        float ageInTicks = entity.tickCount + partialTick;
        // Limb swing stays zero, so models never pose walking; Minecraft reads both values from
        // the entity's walk animation.
        float limbSwing = 0.0F;
        float limbSwingAmount = 0.0F;
        // The body rotation is never applied to the pose stack here, unlike Minecraft's
        // setupRotations.
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        poseStack.translate(0.0F, -1.501F, 0.0F);
        model.prepareMobModel(entity, limbSwing, limbSwingAmount, partialTick);
        model.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        boolean bodyVisible = !entity.isInvisible();
        // Translucent and glowing are always false here, so an invisible body is never drawn;
        // Minecraft sets them from the viewer's sight and from glowing.
        RenderType renderType = getRenderType(entity, bodyVisible, false, false);
        standinLastRenderType = renderType;
        if (renderType != null) {
            model.renderToBuffer(poseStack, bufferSource.getBuffer(renderType), packedLight, OverlayTexture.NO_OVERLAY, -1);
        }
        for (RenderLayer<T, M> layer : layers) {
            layer.render(poseStack, bufferSource, packedLight, entity, limbSwing, limbSwingAmount, partialTick, ageInTicks, netHeadYaw, headPitch);
        }
        poseStack.popPose();
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Nullable
    protected RenderType getRenderType(T livingEntity, boolean bodyVisible, boolean translucent, boolean glowing) {
        ResourceLocation texture = getTextureLocation(livingEntity);
        if (translucent) {
            return RenderType.itemEntityTranslucentCull(texture);
        } else if (bodyVisible) {
            return model.renderType(texture);
        } else {
            return glowing ? RenderType.outline(texture) : null;
        }
    }

    private static float rotLerp(float delta, float start, float end) {
        return start + delta * wrapDegrees(end - start);
    }

    private static float wrapDegrees(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) {
            wrapped -= 360.0F;
        }
        if (wrapped < -180.0F) {
            wrapped += 360.0F;
        }
        return wrapped;
    }
}
