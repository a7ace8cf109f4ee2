// Stand-in for AzureLib's AzCommand: "play animation X on controller Y", sent to an animatable's animator.
package mod.azure.azurelib.rewrite.animation.dispatch.command;

import mod.azure.azurelib.rewrite.animation.AzAnimator;
import mod.azure.azurelib.rewrite.animation.controller.AzAnimationController;
import mod.azure.azurelib.rewrite.animation.play_behavior.AzPlayBehavior;
import mod.azure.azurelib.rewrite.render.block.AzBlockEntityRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class AzCommand {
    private final String controllerName;
    private final String animationName;
    private final AzPlayBehavior playBehavior;

    private AzCommand(String controllerName, String animationName, AzPlayBehavior playBehavior) {
        this.controllerName = controllerName;
        this.animationName = animationName;
        this.playBehavior = playBehavior;
    }

    public static AzCommand create(String controllerName, String animationName, AzPlayBehavior playBehavior) {
        return new AzCommand(controllerName, animationName, playBehavior);
    }

    /**
     * Runs the command on the block entity's animator (made by its renderer) if its animation file names the animation;
     * without an animator it does nothing.
     */
    @SuppressWarnings("unchecked")
    public void sendForBlockEntity(BlockEntity blockEntity) {
        if (!(Minecraft.getInstance().getBlockEntityRenderDispatcher().getRenderer(blockEntity) instanceof AzBlockEntityRenderer<?> renderer)) {
            return;
        }
        AzAnimator<?> animator = renderer.standinAnimatorFor(blockEntity);
        if (animator == null) {
            return;
        }
        AzAnimationController<?> controller = animator.getAnimationControllerContainer().getOrNull(controllerName);
        if (controller != null && ((AzAnimator<BlockEntity>) animator).standinHasAnimation(blockEntity, animationName)) {
            controller.run(animationName, playBehavior);
        }
    }
}
