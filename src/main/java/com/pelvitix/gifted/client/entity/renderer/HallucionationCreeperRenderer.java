/*
 * Draws a creeper-model entity only for the local player who owns it as a hallucination. The
 * render method checks whether the entity is a HallucinationEntity whose owner UUID matches the
 * client player's UUID, and only then hands off to the standard creeper renderer. Any other
 * creeper, or a hallucination with no owner or another owner, is not drawn.
 */
package com.pelvitix.gifted.client.entity.renderer;

import com.pelvitix.gifted.common.entity.HallucinationEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.CreeperRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;

public class HallucionationCreeperRenderer extends CreeperRenderer {
    public HallucionationCreeperRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(Creeper entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        Player player = Minecraft.getInstance().player;
        if(entity instanceof HallucinationEntity hallucinationEntity) {
            // getOwner yields an Optional UUID, so an empty owner fails the check and the entity
            // stays invisible on this client.
            if (hallucinationEntity.getOwner().isPresent() && hallucinationEntity.getOwner().get().equals(player.getUUID())) {
                super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
            }
        }
    }
}
