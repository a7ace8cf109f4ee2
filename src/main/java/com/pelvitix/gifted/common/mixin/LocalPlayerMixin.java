/*
 * Lets a client player who carries the phase-shift serum stay inside solid blocks. Both hooks read
 * the player's serum attachment and check whether it holds a serum whose id equals the registered
 * phase-shift serum's id. When it does, each hook overrides vanilla logic that would push the
 * player out of blocks or treat a block as suffocating. The hooks share no state, and each repeats
 * the same lookup on every call.
 */
package com.pelvitix.gifted.common.mixin;

import com.pelvitix.gifted.common.attachments.PlayerSerumsAttachment;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;
import com.pelvitix.gifted.core.registry.SerumRegistry;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LocalPlayer.class)
public abstract class LocalPlayerMixin {

    /**
     * Cancelling at HEAD skips the whole vanilla method, so the player is not nudged toward free
     * space on this call.
     */
    @Inject(method = { "moveTowardsClosestSpace" }, at = { @At("HEAD") }, cancellable = true)
    private void moveTowardsClosestSpace(double x, double z, CallbackInfo info) {
        var player = ((LocalPlayer)(Object) this);
        PlayerSerumsAttachment serumsAttachment = player.getData(AttachmentsRegistry.PLAYER_SERUMS);

        // The match compares ids rather than instances, so any serum entry carrying the
        // phase-shift id counts.
        if(serumsAttachment.getSerums().stream().anyMatch(serum1 -> serum1.id().equals(SerumRegistry.PHASE_SHIFT.get().id()))){
            info.cancel();
        }
    }

    /**
     * Returning false at HEAD makes every position count as non-suffocating for a phase-shifted
     * player; without a match the vanilla result stands.
     */
    @Inject(method = { "suffocatesAt" }, at = { @At("HEAD") }, cancellable = true)
    private void suffocatesAt(BlockPos pos, CallbackInfoReturnable<Boolean> info) {
        var player = ((LocalPlayer)(Object) this);
        PlayerSerumsAttachment serumsAttachment = player.getData(AttachmentsRegistry.PLAYER_SERUMS);

        if(serumsAttachment.getSerums().stream().anyMatch(serum1 -> serum1.id().equals(SerumRegistry.PHASE_SHIFT.get().id()))){
            info.setReturnValue(false);
        }
    }


}
