package com.pelvitix.gifted.common.mixin.timestop;

import com.pelvitix.gifted.common.abilities.TimeStop;

import net.minecraft.world.TickRateManager;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Freezes entities near an active time stop, except the player who started it.
 */
@Mixin(TickRateManager.class)
public abstract class TickRateManagerMixin {
    /**
     * An entity counts as frozen when an active stopper is non-null, in its level and within 180
     * blocks of it.
     * The stopper is skipped by both reference and UUID, so it keeps moving. If nothing matches,
     * vanilla decides.
     */
    @Inject(method = "isEntityFrozen", at = @At(value = "HEAD"), cancellable = true)
    private void isEntityFrozen(Entity entity, CallbackInfoReturnable<Boolean> ci) {
        if (TimeStop.data.entrySet().stream().filter(playerTimeStopDataEntry -> playerTimeStopDataEntry.getValue().active).anyMatch(playerTimeStopDataEntry -> playerTimeStopDataEntry.getKey() != null && entity != null && playerTimeStopDataEntry.getKey() != entity && !playerTimeStopDataEntry.getKey().getUUID().equals(entity.getUUID()) && playerTimeStopDataEntry.getKey().level() == entity.level() && playerTimeStopDataEntry.getKey().distanceTo(entity) <= 180)) {
            ci.setReturnValue(true);
        }
    }

}
