/*
 * Draws a zombie-model entity only for the local player who owns it as a hallucination. The render
 * method tests that the entity is a HallucinationEntity and that its owner UUID equals the client
 * player's UUID, then delegates to the standard zombie renderer. Plain zombies and hallucinations
 * belonging to other players are not drawn.
 */
package com.pelvitix.gifted.client.entity.renderer;

import com.pelvitix.gifted.common.entity.HallucinationEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ZombieRenderer;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;

public class HallucionationZombieRenderer extends ZombieRenderer {

    public HallucionationZombieRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(Zombie entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        Player player = Minecraft.getInstance().player;
        if(entity instanceof HallucinationEntity hallucinationEntity) {
            // Both conditions must hold; an empty owner Optional stops evaluation before get is
            // called.
            if (hallucinationEntity.getOwner().isPresent() && hallucinationEntity.getOwner().get().equals(player.getUUID())) {
                super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
            }
        }
    }
}
