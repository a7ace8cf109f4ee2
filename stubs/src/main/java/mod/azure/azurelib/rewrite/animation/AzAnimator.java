// Stand-in for AzureLib's AzAnimator: holds the animation controllers of one animatable.
package mod.azure.azurelib.rewrite.animation;

import mod.azure.azurelib.rewrite.animation.controller.AzAnimationControllerContainer;

import net.minecraft.resources.ResourceLocation;

public abstract class AzAnimator<T> {
    private final AzAnimatorConfig config;
    private final AzAnimationControllerContainer<T> animationControllerContainer = new AzAnimationControllerContainer<>();

    protected AzAnimator(AzAnimatorConfig config) {
        this.config = config;
        registerControllers(animationControllerContainer);
    }

    public abstract void registerControllers(AzAnimationControllerContainer<T> animationControllerContainer);

    public abstract ResourceLocation getAnimationLocation(T animatable);

    public AzAnimationControllerContainer<T> getAnimationControllerContainer() {
        return animationControllerContainer;
    }

    public AzAnimatorConfig config() {
        return config;
    }
}
