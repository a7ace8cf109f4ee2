// Stand-in for AzureLib's AzItemRenderer: a geo-model item renderer (drawing does nothing).
package mod.azure.azurelib.rewrite.render.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public abstract class AzItemRenderer {
    private final AzItemRendererConfig config;

    protected AzItemRenderer(AzItemRendererConfig config) {
        this.config = config;
    }

    /** Draws the item's geo model with its texture (nothing reaches a screen); fails, as the library does, without the model. */
    public void renderByItem(ItemStack stack, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        ResourceLocation model = config.modelLocation();
        if (getClass().getClassLoader().getResource("assets/" + model.getNamespace() + "/" + model.getPath()) == null) {
            throw new IllegalStateException(model + ": Unable to find model");
        }
        bufferSource.getBuffer(RenderType.entityCutoutNoCull(config.textureLocation()));
    }
}
