// Stand-in for AzureLib's AzBlockEntityRenderer: a geo-model block entity renderer (the model is looked up, drawing does nothing); keeps each block entity's animator.
package mod.azure.azurelib.rewrite.render.block;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import mod.azure.azurelib.rewrite.animation.impl.AzBlockAnimator;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class AzBlockEntityRenderer<T extends BlockEntity> implements BlockEntityRenderer<T> {
    private final AzBlockEntityRendererConfig config;
    private final Map<BlockEntity, AzBlockAnimator<?>> animators = new WeakHashMap<>();

    protected AzBlockEntityRenderer(AzBlockEntityRendererConfig config) {
        this.config = config;
    }

    @Override
    public void render(T blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        ResourceLocation model = config.modelLocation();
        if (getClass().getClassLoader().getResource("assets/" + model.getNamespace() + "/" + model.getPath()) == null) {
            throw new IllegalStateException(model + ": Unable to find model");
        }
        standinAnimatorFor(blockEntity);
        bufferSource.getBuffer(RenderType.entityCutoutNoCull(config.textureLocation()));
    }

    /** Stand-in helper: the block entity's animator, made by the config's provider on first use (null without one). */
    @Nullable
    public AzBlockAnimator<?> standinAnimatorFor(BlockEntity blockEntity) {
        if (!animators.containsKey(blockEntity)) {
            animators.put(blockEntity, config.createAnimator());
        }
        return animators.get(blockEntity);
    }
}
