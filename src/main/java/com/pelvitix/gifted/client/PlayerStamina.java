/*
 * Draws a 0.8-scaled panel at the top-left of the screen with stamina and health bars. Each bar's
 * width is the fraction from fractionOfValue. A charged-jump meter is also drawn just below the
 * crosshair while ChargedJump.data holds a positive charge for the player. Stamina comes from the
 * player's attachment and health from the player, both read on each frame.
 */
package com.pelvitix.gifted.client;

import com.pelvitix.gifted.common.abilities.ChargedJump;
import com.pelvitix.gifted.common.attachments.PlayerStaminaAttachment;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

public class PlayerStamina implements LayeredDraw.Layer {
    @Override
    public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        int x = 1;
        int y = 1;

        Player player = Minecraft.getInstance().player;
        PoseStack ms = guiGraphics.pose();
        PlayerStaminaAttachment playerStaminaAttachment = Minecraft.getInstance().player.getData(AttachmentsRegistry.PLAYER_STAMINA);
        // For example, 30 stamina out of 100 gives 0.3.
        double energyRemaining = fractionOfValue(playerStaminaAttachment.getStamina(), playerStaminaAttachment.getMaxStamina());
        double healthRemaining = fractionOfValue(player.getHealth(), player.getMaxHealth());

        ms.pushPose();
        RenderSystem.enableBlend();
        float scale = 0.8f;
        // The translate happens after the scale, so it is in scaled units. A blit at x=1 therefore
        // lands at (1+0.8)*0.8 = 1.44 screen pixels.
        ms.scale(scale, scale, scale);
        ms.translate(x * scale, y * scale, 0);
        // Canvas
        guiGraphics.blit(ResourceLocation.fromNamespaceAndPath("gifted", "textures/gui/ui.png"), x, y, 0.0F, 0.0F, 134, 64, 134, 64);

        // Barra de stamina
        guiGraphics.blit(
                ResourceLocation.fromNamespaceAndPath("gifted", "textures/gui/stamina_bar.png"),
                x + 50,
                y + 40,
                0.0F, 0.0F,
                (int) (53 * energyRemaining), 9,
                53, 9
        );

        // Barra de vida
        guiGraphics.blit(
                ResourceLocation.fromNamespaceAndPath("gifted", "textures/gui/health_bar.png"),
                x + 51,
                y + 19,
                0.0F, 0.0F,
                (int) (76 * healthRemaining), 14,
                76, 14
        );

        RenderSystem.disableBlend();
        ms.popPose();
        // Popping the scaled pose and pushing a fresh one lets the jump meter draw at full size,
        // centred on the screen.
        ms.pushPose();

        if (ChargedJump.data.containsKey(player)) {
            if (ChargedJump.data.get(player).charge > 0) {
                // The -4 roughly centres the 7-pixel-wide meter, and the +7 places it under the
                // crosshair.
                int centerX = guiGraphics.guiWidth() / 2 - 4;
                int centerY = guiGraphics.guiHeight() / 2 + 7;

                RenderSystem.enableBlend();
                double jumpRemaining = fractionOfValue(ChargedJump.data.get(player).charge, 100f);
                // Charge is measured against 100, so a charge of 50 gives 0.5 and a 6-pixel bar.
                int barHeight = (int) (12 * jumpRemaining);

                // Ajusta Y para que la barra se llene de abajo hacia arriba
                int barY = centerY + (12 - barHeight);

                // Carga el bg completo primero
                guiGraphics.blit(
                        ResourceLocation.fromNamespaceAndPath("gifted", "textures/gui/jump_bar/bg.png"),
                        centerX,
                        centerY,
                        0.0F, 0.0F,
                        7, 12,  // tamaño total
                        7, 12   // tamaño total
                );

                // Luego encima carga la barra llenándose
                guiGraphics.blit(
                        ResourceLocation.fromNamespaceAndPath("gifted", "textures/gui/jump_bar/bar.png"),
                        centerX,
                        barY,
                        0.0F, 12 - barHeight,   // desplaza hacia arriba
                        7, barHeight,           // solo dibuja esa parte
                        7, 12                    // tamaño total
                );

                RenderSystem.disableBlend();
            }


        }

        ms.popPose();
    }

    /**
     * Returns 0 for a zero value before dividing, so 0/0 gives 0 rather than NaN. The result is
     * clamped to 0 to 1, so an over-max value gives 1 and a negative value gives 0.
     */
    public static double fractionOfValue(float value, float maxValue) {
        if (value == 0) {
            return 0;
        }

       double fraction = (double) value / maxValue; // Calcula la fracción
       return Mth.clamp(fraction, 0, 1); // Asegúrate de que el resultado esté entre 0 y 1
    }

}
