// Stand-in for AzureLib's AzItemRendererConfig: model and texture of an item renderer.
package mod.azure.azurelib.rewrite.render.item;

import net.minecraft.resources.ResourceLocation;

public final class AzItemRendererConfig {
    private final ResourceLocation modelLocation;
    private final ResourceLocation textureLocation;

    private AzItemRendererConfig(ResourceLocation modelLocation, ResourceLocation textureLocation) {
        this.modelLocation = modelLocation;
        this.textureLocation = textureLocation;
    }

    public static Builder builder(ResourceLocation modelLocation, ResourceLocation textureLocation) {
        return new Builder(modelLocation, textureLocation);
    }

    public ResourceLocation modelLocation() {
        return modelLocation;
    }

    public ResourceLocation textureLocation() {
        return textureLocation;
    }

    public static final class Builder {
        private final ResourceLocation modelLocation;
        private final ResourceLocation textureLocation;

        private Builder(ResourceLocation modelLocation, ResourceLocation textureLocation) {
            this.modelLocation = modelLocation;
            this.textureLocation = textureLocation;
        }

        public AzItemRendererConfig build() {
            return new AzItemRendererConfig(modelLocation, textureLocation);
        }
    }
}
