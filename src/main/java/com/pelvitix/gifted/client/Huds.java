/*
 * Builds the client HUD. A full-screen time-stop tint is drawn above every GUI layer, and the
 * stamina, serum and ability layers are drawn below every vanilla layer. The time-stop check reads
 * the shared TimeStop.data map on each frame, so the tint appears and disappears as entries turn
 * active or inactive. renderOverlay stretches any texture across the GUI-scaled window with
 * optional alpha and restores the render state it changed. A separate game-bus subscriber cancels
 * the vanilla health layer so that only the custom health bar shows.
 */
package com.pelvitix.gifted.client;

import com.pelvitix.gifted.common.abilities.TimeStop;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

@EventBusSubscriber(modid = "gifted", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
@OnlyIn(Dist.CLIENT)
public class Huds {

    /**
     * These are single instances, created once and handed to the layer registry, so the same
     * objects render on every frame.
     */
    private static final PlayerStamina playerStamina = new PlayerStamina();
    private static final PlayerSerum playerSerum = new PlayerSerum();
    private static final PlayerAbilitiesHud playerAbilitiesHud = new PlayerAbilitiesHud();

    @SubscribeEvent
    public static void addOverlay(RegisterGuiLayersEvent event) {
        // The lambda runs on every GUI frame, and the overlay stays invisible unless the condition
        // below passes.
        event.registerAboveAll(ResourceLocation.fromNamespaceAndPath("gifted", "time_stop"),
                (guiGraphics, partialTick) -> {
                    Player player = Minecraft.getInstance().player;
                    // The first stream passes when any active entry's entity is within 180 blocks
                    // of the local player. The second passes when the local player owns an active
                    // entry.
                    if (TimeStop.data.entrySet().stream().filter(playerTimeStopDataEntry -> playerTimeStopDataEntry.getValue().active).anyMatch(playerTimeStopDataEntry -> playerTimeStopDataEntry.getKey() != null && player != null && playerTimeStopDataEntry.getKey().distanceTo(player) <= 180)
                            || TimeStop.data.entrySet().stream().filter(playerTimeStopDataEntry -> playerTimeStopDataEntry.getValue().active).anyMatch(playerTimeStopDataEntry -> playerTimeStopDataEntry.getKey().getUUID().equals(player.getUUID()))
                            ) {
                        // This sets blend and shader state before the call. renderOverlay then
                        // sets the shader and blending again itself.
                        RenderSystem.enableBlend();
                        RenderSystem.defaultBlendFunc();
                        RenderSystem.disableDepthTest();
                        RenderSystem.setShaderColor(1, 1, 1, 1);
                        RenderSystem.setShader(GameRenderer::getPositionTexShader);
                        // Passing ticks 0 with withFadeOut false keeps alpha at 1, so the tint is
                        // drawn fully opaque.
                        renderOverlay(guiGraphics, ResourceLocation.fromNamespaceAndPath("gifted", "textures/gui/hud/time_stop_overlay.png"), 0, false);
                    }
                });

        event.registerBelowAll(ResourceLocation.fromNamespaceAndPath("gifted", "player_stamina"), playerStamina);
        event.registerBelowAll(ResourceLocation.fromNamespaceAndPath("gifted", "player_serum"), playerSerum);
        event.registerBelowAll(ResourceLocation.fromNamespaceAndPath("gifted", "player_abilities_hud"), playerAbilitiesHud);
    }

    /**
     * Alpha is ticks/30 with a floor of 0 and no ceiling. For example, 15 ticks gives 0.5 and 45
     * ticks gives 1.5. It is only used when withFadeOut is true; otherwise the colour alpha is 1.
     */
    public static void renderOverlay(GuiGraphics guiGraphics, ResourceLocation texture, int ticks, boolean withFadeOut) {
        PoseStack pose = guiGraphics.pose();
        float alpha = Math.max(0.0F, ticks / 30.0f);
        pose.pushPose();
        RenderSystem.setShader(GameRenderer::getPositionTexShader);
        RenderSystem.setShaderTexture(0, texture);
        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, withFadeOut ? alpha : 1);
        Window window = Minecraft.getInstance().getWindow();
        RenderSystem.disableDepthTest();
        // The quad must not write depth, or later HUD draws could be depth-rejected; depthMask(true)
        // after the draw restores the mask.
        RenderSystem.depthMask(false);
        Tesselator tessellator = Tesselator.getInstance();
        // The four corners run bottom-left, bottom-right, top-right, top-left in GUI-scaled pixels
        // at z -90. UVs 0 to 1 map the whole texture onto the screen.
        BufferBuilder buffer = tessellator.begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX);
        buffer.addVertex(0.0f, window.getGuiScaledHeight(), -90.0f).setUv(0.0f, 1.0f);
        buffer.addVertex(window.getGuiScaledWidth(), window.getGuiScaledHeight(), -90.0f).setUv(1.0f, 1.0f);
        buffer.addVertex(window.getGuiScaledWidth(), 0.0f, -90.0f).setUv(1.0f, 0.0f);
        buffer.addVertex(0.0f, 0.0f, -90.0f).setUv(0.0f, 0.0f);
        // build() yields null only for an empty buffer. Here four vertices were added, so the null
        // check does not trip.
        BufferUploader.drawWithShader(Objects.requireNonNull(buffer.build()));
        RenderSystem.depthMask(true);
        // This turns depth testing and blending back on for the draws that follow.
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
        pose.popPose();
        // Resetting the shader colour keeps a faded alpha from tinting the next HUD draws.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * This subscriber is on the game bus, where the per-layer render events fire each frame,
     * unlike the mod bus used for registration above.
     */
    @EventBusSubscriber(modid = "gifted", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
    @OnlyIn(Dist.CLIENT)
    public class HudExtras {

        @SubscribeEvent
        @OnlyIn(Dist.CLIENT)
        public static void onRenderGameOverlay(RenderGuiLayerEvent.Pre event) {
            event.getLayer();
            // Hide the vanilla health bar; health is drawn by PlayerStamina
            if (VanillaGuiLayers.PLAYER_HEALTH.equals(event.getName())) {
                // Cancelling the Pre event skips drawing that one layer for this frame.
                event.setCanceled(true);
            }
        }
    }
}
