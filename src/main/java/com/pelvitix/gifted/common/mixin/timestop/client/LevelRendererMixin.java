/*
 * Applies the same rule to the level renderer's tick: the runsNormally() result it sees becomes
 * false while the local player is within 180 blocks of an active stopper or shares a stopper's
 * UUID.
 */
package com.pelvitix.gifted.common.mixin.timestop.client;

import com.pelvitix.gifted.common.abilities.TimeStop;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(LevelRenderer.class)
public abstract class LevelRendererMixin {

    @ModifyExpressionValue(method = "tick", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/TickRateManager;runsNormally()Z"))
    private boolean runsNormally(boolean original) {
        // Read once so both checks test the same reference; if it is null, the distance check
        // cannot match.
        Player player = Minecraft.getInstance().player;

        if (TimeStop.data.entrySet().stream().filter(playerTimeStopDataEntry -> playerTimeStopDataEntry.getValue().active).anyMatch(playerTimeStopDataEntry -> playerTimeStopDataEntry.getKey() != null && player != null && playerTimeStopDataEntry.getKey().distanceTo(player) <= 180)) {
            return false;
        }

        // Runs only after the distance check has found no active stopper within 180 blocks.
        if (TimeStop.data.entrySet().stream().filter(playerTimeStopDataEntry -> playerTimeStopDataEntry.getValue().active).anyMatch(playerTimeStopDataEntry -> playerTimeStopDataEntry.getKey().getUUID().equals(player.getUUID()))) {
            return false;
        }

        return original;
    }

}
