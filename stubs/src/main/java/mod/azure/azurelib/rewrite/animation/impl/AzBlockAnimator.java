// Stand-in for AzureLib's AzBlockAnimator: the animator of a block entity.
package mod.azure.azurelib.rewrite.animation.impl;

import mod.azure.azurelib.rewrite.animation.AzAnimator;
import mod.azure.azurelib.rewrite.animation.AzAnimatorConfig;

import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class AzBlockAnimator<T extends BlockEntity> extends AzAnimator<T> {
    protected AzBlockAnimator(AzAnimatorConfig config) {
        super(config);
    }
}
