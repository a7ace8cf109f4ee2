// Stand-in for AzureLib's AzAnimationController: a named channel that plays one animation at a time.
package mod.azure.azurelib.rewrite.animation.controller;

import mod.azure.azurelib.rewrite.animation.AzAnimator;
import mod.azure.azurelib.rewrite.animation.play_behavior.AzPlayBehavior;

import javax.annotation.Nullable;

public class AzAnimationController<T> {
    private final String name;
    private final AzAnimator<T> animator;
    @Nullable
    private String currentAnimation;
    @Nullable
    private AzPlayBehavior playBehavior;

    private AzAnimationController(String name, AzAnimator<T> animator) {
        this.name = name;
        this.animator = animator;
    }

    public static <T> Builder<T> builder(AzAnimator<T> animator, String name) {
        return new Builder<>(animator, name);
    }

    public String name() {
        return name;
    }

    /** Plays the animation; asking again for the one already playing with the same behaviour keeps it running. */
    public void run(String animationName, AzPlayBehavior behavior) {
        if (animationName.equals(currentAnimation) && behavior == playBehavior) {
            return;
        }
        // Only the names are recorded here; nothing is played, ticked or timed, unlike the
        // library's controller.
        currentAnimation = animationName;
        playBehavior = behavior;
    }

    @Nullable
    public String currentAnimationName() {
        return currentAnimation;
    }

    public static class Builder<T> {
        private final AzAnimator<T> animator;
        private final String name;

        private Builder(AzAnimator<T> animator, String name) {
            this.animator = animator;
            this.name = name;
        }

        public AzAnimationController<T> build() {
            return new AzAnimationController<>(name, animator);
        }
    }
}
