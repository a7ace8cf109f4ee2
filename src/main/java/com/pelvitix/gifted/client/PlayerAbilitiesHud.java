/*
 * Draws the ability hotbar panel at the left edge of the screen from the local player's abilities
 * attachment, read fresh on every frame. In ability mode the open panel shows an icon for each of
 * five slots that holds a non-empty ability; otherwise only the closed panel is drawn. While the
 * sneak key is held, each slot also shows its key binding on a grey box, and a filled slot shows
 * the ability's name to the right of the panel.
 */
package com.pelvitix.gifted.client;

import com.pelvitix.bjornlib.ability.Ability;
import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.gifted.common.attachments.PlayerAbilitiesAttachment;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;
import com.pelvitix.gifted.core.registry.KeyRegistry;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class PlayerAbilitiesHud implements  LayeredDraw.Layer {
    @Override
    public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        Player player = Minecraft.getInstance().player;
        PoseStack ms = guiGraphics.pose();
        PlayerAbilitiesAttachment playerAbilitiesAttachment = player.getData(AttachmentsRegistry.PLAYER_ABILITIES);

        ms.pushPose();
        RenderSystem.enableBlend();

        if (playerAbilitiesAttachment.isAbilityMode()) {
            // Draws the full 22x145 panel texture at (2,72) at its native size.
            guiGraphics.blit(ResourceLocation.fromNamespaceAndPath("gifted", "textures/gui/ability_hot_bar_open.png"),2,72,0.0F,0.0F,22,145,22,145);

            // Slots 0 to 4 match the five cases in getKeyComponent.
            for (int i = 0; i < 5; i++) {
                Ability ability = playerAbilitiesAttachment.getAbilityAtSlot(i);
                // A slot is skipped when it is null or when its type id equals the EMPTY type's
                // id.
                if (ability != null && !ability.type.getId().equals(AbilityType.EMPTY.getId())) {
                    ResourceLocation abilityId = ability.type.getId();
                    // The icon path comes from the ability id, so an id "ns:foo" loads
                    // "ns:textures/abilities/foo.png". The 32x32 texture is shrunk into 16x16 at y
                    // = 91+23i; slot 2, for example, lands at y 137.
                    guiGraphics.blit(ResourceLocation.fromNamespaceAndPath(abilityId.getNamespace(), "textures/abilities/" + abilityId.getPath() + ".png"), 5, 91+23*i, 16, 16, 0.0F, 0.0F, 32, 32, 32, 32);
                }

                // The sneak check runs inside the loop, so the labels for all slots appear
                // together.
                if(Minecraft.getInstance().options.keyShift.isDown()){

                    int x = 17;
                    // The label sits at the lower right of the icon; slot 0 is at (17,101) and
                    // each slot moves down 23.
                    int y = 101+23*i;

                    // Mostrar tecla del slot
                    int textKeyWidth = Minecraft.getInstance().font.width(getKeyComponent(i));
                    int textKeyHeight = 9;
                    RenderSystem.setShaderColor(1F, 1F, 1F, 0.8f);
                    // The grey box reaches one pixel left of and above the text and ends at the
                    // text's width and height.
                    guiGraphics.fill(x - 1, y - 1, x + textKeyWidth, y + textKeyHeight - 1, 0xff707070);
                    RenderSystem.setShaderColor(1F, 1F, 1F, 1F);
                    guiGraphics.drawString(Minecraft.getInstance().font, getKeyComponent(i), x, y, 0xFFFFFF, false);

                    // Mostrar nombre de la ability si no está vacía
                    if (ability != null && !ability.type.getId().equals(AbilityType.EMPTY.getId())) {
                        int textAbilityWidth = Minecraft.getInstance().font.width(ability.type.getName().getString());
                        int textAbilityHeight = 9;
                        RenderSystem.setShaderColor(1F, 1F, 1F, 0.8f);
                        // The name box starts at x 25, just past the panel's right edge (2+22),
                        // and it lines up with that slot's icon row.
                        guiGraphics.fill(25, 95+23*i, 25 + textAbilityWidth, 96+23*i + textAbilityHeight, 0xff707070);
                        RenderSystem.setShaderColor(1F, 1F, 1F, 1F);
                        // The name is drawn in colour 0 on the grey box, without a shadow.
                        guiGraphics.drawString(Minecraft.getInstance().font, ability.type.getName(), 25, 96+23*i, 0, false);
                    }
                }}
        }else {
            guiGraphics.blit(ResourceLocation.fromNamespaceAndPath("gifted", "textures/gui/ability_hot_bar_close.png"),2,72,0.0F,0.0F,22,145,22,145);
        }

        ms.popPose();
    }

    /**
     * Maps a slot index to the display name of that slot's key. Any index outside 0 to 4 gives an
     * empty component.
     */
    private static Component getKeyComponent(int index) {
        return switch (index) {
            case 0 -> KeyRegistry.ability_slot_0.getKey().getDisplayName();
            case 1 -> KeyRegistry.ability_slot_1.getKey().getDisplayName();
            case 2 -> KeyRegistry.ability_slot_2.getKey().getDisplayName();
            case 3 -> KeyRegistry.ability_slot_3.getKey().getDisplayName();
            case 4 -> KeyRegistry.ability_slot_4.getKey().getDisplayName();
            default -> Component.empty();
        };
    }
}
