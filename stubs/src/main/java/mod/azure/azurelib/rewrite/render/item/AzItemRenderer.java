// Stand-in for AzureLib's AzItemRenderer: a geo-model item renderer (drawing does nothing).
package mod.azure.azurelib.rewrite.render.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.ItemStack;

public abstract class AzItemRenderer {
    private final AzItemRendererConfig config;

    protected AzItemRenderer(AzItemRendererConfig config) {
        this.config = config;
    }

    /** Draws the item's geo model with its texture (nothing reaches a screen). */
    public void renderByItem(ItemStack stack, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        bufferSource.getBuffer(RenderType.entityCutoutNoCull(config.textureLocation()));
    }

    public AzItemRendererConfig config() {
        return config;
    }
}
