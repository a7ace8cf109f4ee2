/*
 * On the client, the game renderer's tick sees the tick rate as not running normally while the
 * local player is near an active time stopper or is one; otherwise it keeps the vanilla answer.
 */
package com.pelvitix.gifted.common.mixin.timestop.client;

import com.pelvitix.gifted.common.abilities.TimeStop;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(GameRenderer.class)
public abstract class GameRendererMixin {
    @Shadow
    @Final
    private Minecraft minecraft;

    @ModifyExpressionValue(method = "tick", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/TickRateManager;runsNormally()Z"))
    private boolean runsNormally(boolean original) {
        // Any active stopper within 180 blocks of the local player forces false; the distance from
        // an entity to itself is 0, so a stopper that is the local player object also matches
        // here.
        if (TimeStop.data.entrySet().stream().filter(playerTimeStopDataEntry -> playerTimeStopDataEntry.getValue().active).anyMatch(playerTimeStopDataEntry -> playerTimeStopDataEntry.getKey() != null && minecraft.player != null && playerTimeStopDataEntry.getKey().distanceTo(minecraft.player) <= 180)) {
            return false;
        }
        // Reached only when no stopper is that close; for example, an entry 200 blocks away whose
        // UUID equals the local player's still forces false.
        if (TimeStop.data.entrySet().stream().filter(playerTimeStopDataEntry -> playerTimeStopDataEntry.getValue().active).anyMatch(playerTimeStopDataEntry -> playerTimeStopDataEntry.getKey().getUUID().equals(minecraft.player.getUUID()))) {
            return false;
        }
        return original;
    }

}
