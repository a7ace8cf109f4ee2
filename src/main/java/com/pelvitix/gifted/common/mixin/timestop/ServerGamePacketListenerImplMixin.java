/*
 * Hooks the server's handler for player movement packets. It reads that handler's
 * position-tracking fields through shadows and checks the time-stop registry in TimeStop.data. At
 * the head of handleMovePlayer it tests whether the sending player is within 180 blocks of any
 * active stopper, or is an active stopper by UUID. It also hooks the teleport method and the
 * tick-rate check inside handleMovePlayer. Two static helpers clamp coordinates to fixed bounds.
 */
package com.pelvitix.gifted.common.mixin.timestop;

import com.pelvitix.gifted.common.abilities.TimeStop;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import java.util.Set;

import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerGamePacketListenerImpl.class)
public abstract class ServerGamePacketListenerImplMixin {
    /**
     * The connection's own player, read by the distance and UUID tests in handleMovePlayer.
     */
    @Shadow
    public ServerPlayer player;
    @Shadow
    private int tickCount;
    @Shadow
    private int awaitingTeleport;
    @Shadow
    private int awaitingTeleportTime;
    @Shadow
    private Vec3 awaitingPositionFromClient;

    @Shadow
    private double firstGoodX;
    @Shadow
    private double firstGoodY;
    @Shadow
    private double firstGoodZ;
    @Shadow
    private double lastGoodX;
    @Shadow
    private double lastGoodY;
    @Shadow
    private double lastGoodZ;

    /**
     * Sits on the TickRateManager.runsNormally() call inside handleMovePlayer and passes the
     * vanilla value through unchanged.
     */
    @ModifyExpressionValue(method = "handleMovePlayer", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/TickRateManager;runsNormally()Z"))
    private boolean runsNormally(boolean original) {
        return original;
    }

    @Inject(method = "handleMovePlayer", at = @At(value = "HEAD"), cancellable = true)
    private void handleMovePlayer(ServerboundMovePlayerPacket packet, CallbackInfo ci) {
        // The first test needs a non-null stopper and player and a distance of at most 180; unlike
        // the entity-freeze check, it does not compare levels. The else branch is reached only
        // when no active stopper is that close, and it matches by UUID alone.
        if (TimeStop.data.entrySet().stream().filter(playerTimeStopDataEntry -> playerTimeStopDataEntry.getValue().active).anyMatch(playerTimeStopDataEntry -> playerTimeStopDataEntry.getKey() != null && player != null && playerTimeStopDataEntry.getKey().distanceTo(player) <= 180)) {

        } else if (TimeStop.data.entrySet().stream().filter(playerTimeStopDataEntry -> playerTimeStopDataEntry.getValue().active).anyMatch(playerTimeStopDataEntry -> playerTimeStopDataEntry.getKey().getUUID().equals(player.getUUID()))) {

        }
    }

    @Inject(at = @At("HEAD"), method = "teleport(DDDFFLjava/util/Set;)V", cancellable = true)
    private void preventTeleportPacket(double pX, double pY, double pZ, float pYRot, float pXRot, Set<RelativeMovement> pRelativeSet, CallbackInfo ci) {
    }

    private static double clampVertical(double value) {
        // Limits a vertical value to ±20,000,000, so 25,000,000 becomes 20,000,000.
        return Mth.clamp(value, -2.0E7D, 2.0E7D);
    }

    private static double clampHorizontal(double value) {
        // Limits a horizontal value to ±30,000,000, so -31,000,000 becomes -30,000,000.
        return Mth.clamp(value, -3.0E7D, 3.0E7D);
    }


}
