/*
 * Overrides Minecraft.isLevelRunningNormally on the client to answer false while the local player
 * is within 180 blocks of an active time stopper or is a stopper by UUID. When neither test
 * matches, no return value is set and the vanilla body runs.
 */
package com.pelvitix.gifted.common.mixin.timestop.client;

import com.pelvitix.gifted.common.abilities.TimeStop;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Minecraft.class)
public abstract class MinecraftMixin {

    @Inject(method = "isLevelRunningNormally", at = @At(value = "HEAD"), cancellable = true)
    private void isLevelRunningNormally(CallbackInfoReturnable<Boolean> ci) {
        // The cast goes through Object because the mixin class is not a Minecraft subtype at
        // compile time.
        Minecraft minecraft = (Minecraft)(Object)this;
        if (TimeStop.data.entrySet().stream().filter(playerTimeStopDataEntry -> playerTimeStopDataEntry.getValue().active).anyMatch(playerTimeStopDataEntry -> playerTimeStopDataEntry.getKey() != null && minecraft.player != null && playerTimeStopDataEntry.getKey().distanceTo(minecraft.player) <= 180)) {
            // Setting a return value on the cancellable callback ends the call before the vanilla
            // code runs.
            ci.setReturnValue(false);
        } else if (TimeStop.data.entrySet().stream().filter(playerTimeStopDataEntry -> playerTimeStopDataEntry.getValue().active).anyMatch(playerTimeStopDataEntry -> playerTimeStopDataEntry.getKey().getUUID().equals(minecraft.player.getUUID()))) {
            ci.setReturnValue(false);
        }
    }

}
