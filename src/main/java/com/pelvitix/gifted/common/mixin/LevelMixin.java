/*
 * Level hook that reports false from shouldTickBlocksAt for positions near an active time stop in
 * the same level, so those blocks are not ticked.
 */
package com.pelvitix.gifted.common.mixin;

import com.pelvitix.gifted.common.abilities.TimeStop;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Level.class)
public abstract class LevelMixin {

    /**
     * Stops block ticks near any active time stop in this level.
     */
    @Inject(at = @At(value = "HEAD"), method = "shouldTickBlocksAt(Lnet/minecraft/core/BlockPos;)Z", cancellable = true)
    private void shouldTickBlocksAt(BlockPos pPos, CallbackInfoReturnable<Boolean> cir) {
        // Only active entries with a non-null key in this same level count; 180.0 is a squared
        // distance from the block centre, a radius of about 13.4 blocks.
        if (TimeStop.data.entrySet().stream()
                .filter(it -> it.getValue().active)
                .anyMatch(it -> it.getKey() != null && it.getKey().level() == (Object) this && it.getKey().distanceToSqr(pPos.getCenter()) <= 180.0)
        ) {
            cir.setReturnValue(false);
        }
    }
}
