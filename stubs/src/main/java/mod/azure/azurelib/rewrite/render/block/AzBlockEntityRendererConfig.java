// Stand-in for AzureLib's AzBlockEntityRendererConfig: model, texture and animator of a block entity renderer.
package mod.azure.azurelib.rewrite.render.block;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import mod.azure.azurelib.rewrite.animation.impl.AzBlockAnimator;

import net.minecraft.resources.ResourceLocation;

public final class AzBlockEntityRendererConfig {
    private final ResourceLocation modelLocation;
    private final ResourceLocation textureLocation;
    @Nullable
    private final Supplier<? extends AzBlockAnimator<?>> animatorProvider;

    private AzBlockEntityRendererConfig(ResourceLocation modelLocation, ResourceLocation textureLocation, @Nullable Supplier<? extends AzBlockAnimator<?>> animatorProvider) {
        this.modelLocation = modelLocation;
        this.textureLocation = textureLocation;
        this.animatorProvider = animatorProvider;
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

    @Nullable
    public AzBlockAnimator<?> createAnimator() {
        return animatorProvider == null ? null : animatorProvider.get();
    }

    public static final class Builder {
        private final ResourceLocation modelLocation;
        private final ResourceLocation textureLocation;
        @Nullable
        private Supplier<? extends AzBlockAnimator<?>> animatorProvider;

        private Builder(ResourceLocation modelLocation, ResourceLocation textureLocation) {
            this.modelLocation = modelLocation;
            this.textureLocation = textureLocation;
        }

        public Builder setAnimatorProvider(Supplier<? extends AzBlockAnimator<?>> animatorProvider) {
            this.animatorProvider = animatorProvider;
            return this;
        }

        public AzBlockEntityRendererConfig build() {
            return new AzBlockEntityRendererConfig(modelLocation, textureLocation, animatorProvider);
        }
    }
}
