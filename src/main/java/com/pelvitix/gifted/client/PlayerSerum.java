/*
 * Draws each of the local player's serums as an effect-style icon in a row along the top-right.
 * The row sits to the left of vanilla's beneficial effect icons, and each icon has its remaining
 * time in small text beneath it.
 */
package com.pelvitix.gifted.client;

import com.pelvitix.gifted.core.registry.AttachmentsRegistry;
import com.pelvitix.gifted.core.serum.Serum;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;

public class PlayerSerum implements LayeredDraw.Layer {
    @Override
    public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker)
    {
        Collection<MobEffectInstance> collection = Minecraft.getInstance().player.getActiveEffects();
        // The serums are copied into a new list, and the loop indexes this copy.
        List<Serum> serumCollection = new ArrayList<>(Minecraft.getInstance().player.getData(AttachmentsRegistry.PLAYER_SERUMS).getSerums());
        if(!serumCollection.isEmpty()) {
            RenderSystem.enableBlend();
            int top = 1;
            for(int index = 0; index < serumCollection.size(); ++index) {
                int left = guiGraphics.guiWidth();
                int beneficialCount = 0;
                if (!collection.isEmpty()) {
                    // The beneficial count is recomputed for every serum, but it gives the same
                    // offset each time.
                    beneficialCount = collection.stream().filter((mobEffectInstance) -> mobEffectInstance.getEffect().value().isBeneficial()).toList().size();
                }

                // Place serum icons to the left of the vanilla beneficial effect icons
                left -= 25 * beneficialCount;

                // With a GUI width of 400 and two beneficial effects, index 0 goes at 400-50-25 =
                // 325 and index 1 at 300.
                left -= 25 * (index + 1);
                guiGraphics.blitSprite(ResourceLocation.withDefaultNamespace("hud/effect_background"), left, top, 24, 24);
                guiGraphics.blit(ResourceLocation.fromNamespaceAndPath("gifted", "textures/serum/" + serumCollection.get(index).id().getPath() + ".png"), left + 3, top + 3, 0.0F, 0.0F, 18, 18, 18, 18);
                float scale = 0.65f;
                guiGraphics.pose().pushPose();
                guiGraphics.pose().scale(scale , scale, 1f);
                // Dividing by the 0.65 scale maps screen positions into the scaled pose. For left
                // 325, x becomes (int)(329/0.65) = 506.
                int x = (int) ((left + 4) / scale);
                int y = (int) ((top + 17) / scale);
                guiGraphics.drawString(Minecraft.getInstance().font,serumCollection.get(index).serumTimer().getTimeRemaining(),x,y,0xFFFFFF);
                guiGraphics.pose().popPose();
            }

            RenderSystem.disableBlend();
        }

    }
}
