/*
 * Draws a spider-model entity only for the local player who owns it as a hallucination. Being
 * generic over any Spider subtype, one renderer class can serve several spider entities. Each
 * render call checks that the entity is a HallucinationEntity whose owner UUID equals the client
 * player's UUID before delegating to the spider renderer; anything else is skipped.
 */
package com.pelvitix.gifted.client.entity.renderer;

import com.pelvitix.gifted.common.entity.HallucinationEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.SpiderRenderer;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.player.Player;

public class HallucionationSpiderRenderer <T extends Spider> extends SpiderRenderer<T> {
    public HallucionationSpiderRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        Player player = Minecraft.getInstance().player;
        if(entity instanceof HallucinationEntity hallucinationEntity) {
            // An absent owner short-circuits the check, so an unowned hallucination is never drawn
            // here.
            if (hallucinationEntity.getOwner().isPresent() && hallucinationEntity.getOwner().get().equals(player.getUUID())) {
                super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
            }
        }
    }
}
