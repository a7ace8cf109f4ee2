/*
 * Exposes two non-public PlayerRenderer methods as generated invokers; code casts a PlayerRenderer
 * to this interface to call them.
 */
package com.pelvitix.gifted.common.mixin.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.InteractionHand;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(PlayerRenderer.class)
public interface PlayerRendererAccessor {

    /**
     * Runs the renderer's own setModelProperties, including any injections into that method.
     */
    @Invoker("setModelProperties")
    void callSetModelProperties(AbstractClientPlayer pClientPlayer);

    /**
     * Returns the arm pose the renderer computes for the given player and hand.
     */
    @Invoker("getArmPose")
    HumanoidModel.ArmPose callGetArmPose(AbstractClientPlayer pPlayer, InteractionHand pHand);
}
