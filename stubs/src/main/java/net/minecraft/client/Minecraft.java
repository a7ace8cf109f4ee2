// Stand-in for Minecraft's Minecraft: the client (player, level, options, renderers); the host ticks it and draws its frames.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;

import javax.annotation.Nullable;

import mod.azure.azurelib.rewrite.render.item.AzItemRenderer;
import mod.azure.azurelib.rewrite.render.item.AzItemRendererRegistry;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderArmEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.settings.KeyModifier;
import net.neoforged.neoforge.common.NeoForge;

import org.lwjgl.glfw.GLFW;

public class Minecraft {
    private static Minecraft instance;

    @Nullable
    public LocalPlayer player;
    @Nullable
    public ClientLevel level;
    @Nullable
    public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();
    public final Gui gui = new Gui();
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final GameRenderer gameRenderer;
    public final LevelRenderer levelRenderer;
    private final Window window = new Window();
    private final DeltaTracker.Timer timer = new DeltaTracker.Timer();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final EntityRenderDispatcher entityRenderDispatcher;
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher;
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    /** Stand-in record: the HUD drawing and the world buffers of the last frame. */
    @Nullable
    public GuiGraphics standinLastGui;
    @Nullable
    public MultiBufferSource.BufferSource standinLastBuffers;
    private final java.util.List<Integer> standinGlowing = new java.util.ArrayList<>();

    public Minecraft(ClientLevel level) {
        this();
        this.level = level;
    }

    public Minecraft() {
        instance = this;
        this.gameRenderer = new GameRenderer(this);
        this.levelRenderer = new LevelRenderer(this);
        this.entityRenderDispatcher = new EntityRenderDispatcher(entityModels, font);
        this.blockEntityRenderDispatcher = new BlockEntityRenderDispatcher(entityModels);
    }

    /** The client; made on first use if the host has not made it yet. */
    public static Minecraft getInstance() {
        // This creates a client when none exists, unlike Minecraft, whose getInstance only returns
        // the one built at startup.
        if (instance == null) {
            new Minecraft();
        }
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public DeltaTracker getTimer() {
        return timer;
    }

    public EntityModelSet getEntityModels() {
        return entityModels;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() {
        return blockEntityRenderDispatcher;
    }

    public BlockRenderDispatcher getBlockRenderer() {
        return blockRenderer;
    }

    public boolean isLevelRunningNormally() {
        return level == null || level.tickRateManager().runsNormally();
    }

    /** One client tick: ClientTickEvent.Pre, the perspective key, renderers, the client level, animations and particles, ClientTickEvent.Post. */
    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        while (options.keyTogglePerspective.consumeClick()) {
            options.setCameraType(options.getCameraType().cycle());
        }
        gameRenderer.tick();
        levelRenderer.tick();
        if (level != null) {
            level.tick();
        }
        if (isLevelRunningNormally()) {
            PlayerAnimationAccess.standinTickAll();
            particleEngine.tick();
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /**
     * Stand-in host entry: a keyboard event as the keyboard handler gets it (GLFW key, scan code, action, modifier
     * bits). In game a press or a repeat holds and clicks the key mappings on that key, a release lets them go;
     * then InputEvent.Key is posted.
     */
    public void standinKeyInput(int key, int scanCode, int action, int modifiers) {
        KeyModifier.standinSetHeld(modifiers);
        InputConstants.Key inputKey = InputConstants.getKey(key, scanCode);
        if (screen == null) {
            if (action == GLFW.GLFW_RELEASE) {
                KeyMapping.set(inputKey, false);
            } else {
                KeyMapping.set(inputKey, true);
                KeyMapping.click(inputKey);
            }
        }
        NeoForge.EVENT_BUS.post(new InputEvent.Key(key, scanCode, action, modifiers));
        if (action == GLFW.GLFW_RELEASE) {
            KeyModifier.standinSetHeld(0);
        }
    }

    /**
     * Stand-in host entry (no such method in the game): draws one frame (nothing reaches a screen, but the code deciding what to draw runs).
     * Every entity of the client level goes through its renderer (players through PlayerRenderer, the local player
     * too, as the inventory view or a third-person camera shows it); in first person the hands follow (RenderHandEvent, and for
     * an empty main hand RenderArmEvent before the arm); then the HUD layers in order.
     */
    public void renderFrame() {
        if (player == null || level == null) {
            return;
        }
        float partialTick = timer.getGameTimeDeltaPartialTick(isLevelRunningNormally());
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        int light = LightTexture.FULL_BRIGHT;
        entityRenderDispatcher.standinDrawn.clear();
        standinGlowing.clear();
        for (Entity shown : level.entitiesForRendering()) {
            if (shouldEntityAppearGlowing(shown)) {
                standinGlowing.add(shown.getId());
            }
            EntityRenderer<? super Entity> renderer = entityRenderDispatcher.getRenderer(shown);
            if (renderer != null) {
                renderer.render(shown, shown.getYRot(), partialTick, new PoseStack(), buffers, light);
            }
        }
        for (BlockEntity blockEntity : level.standinBlockEntities()) {
            BlockEntityRenderer<BlockEntity> renderer = blockEntityRenderDispatcher.getRenderer(blockEntity);
            if (renderer != null) {
                renderer.render(blockEntity, partialTick, new PoseStack(), buffers, light, OverlayTexture.NO_OVERLAY);
            }
        }
        if (options.getCameraType().isFirstPerson()) {
            renderHands(buffers, partialTick, light);
        }
        GuiGraphics guiGraphics = new GuiGraphics(window.getGuiScaledWidth(), window.getGuiScaledHeight());
        standinLastGui = guiGraphics;
        gui.render(guiGraphics, timer);
        standinLastBuffers = buffers;
    }

    /**
     * Stand-in helper (no such method in the game): what the last frame computed, for the launcher's `state client`:
     * HUD layers drawn and cancelled, the HUD draw calls, the local player's body render type, renderer ticks run (not those a time stop holds back), particles asked for.
     */
    public String standinFrameReport() {
        StringBuilder out = new StringBuilder();
        out.append("hud layers drawn: ").append(gui.getLayerManager().standinDrawn).append('\n');
        out.append("hud layers cancelled: ").append(gui.getLayerManager().standinCancelled).append('\n');
        if (standinLastGui != null) {
            for (String draw : standinLastGui.standinDrawLog) {
                out.append("  ").append(draw).append('\n');
            }
            out.append("render types: ").append(standinLastBuffers.usedTypes()).append('\n');
        }
        if (player != null && entityRenderDispatcher.getRenderer(player) instanceof LivingEntityRenderer<?, ?> renderer) {
            out.append("player render type: ").append(renderer.standinLastRenderType).append('\n');
            out.append("player animations: ").append(PlayerAnimationAccess.standinPlaying(player)).append('\n');
        }
        out.append("entities drawn: ").append(entityRenderDispatcher.standinDrawn).append('\n');
        out.append("entities glowing: ").append(standinGlowing).append('\n');
        out.append("renderer ticks run: game ").append(gameRenderer.standinNormalTicks)
                .append(", level ").append(levelRenderer.getTicks()).append('\n');
        out.append("particles asked for: ").append(particleEngine.standinRequested).append(", alive: ").append(particleEngine.countParticles());
        return out.toString();
    }

    public boolean shouldEntityAppearGlowing(Entity entity) {
        // Only the entity's own glowing counts here; Minecraft also outlines players while a
        // spectator holds the outline key.
        return entity.isCurrentlyGlowing();
    }

    private void renderHands(MultiBufferSource.BufferSource buffers, float partialTick, int light) {
        PoseStack poseStack = new PoseStack();
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.getItemInHand(hand);
            if (NeoForge.EVENT_BUS.post(new RenderHandEvent(hand, poseStack, buffers, light, partialTick, player.getXRot(), 0.0F, 0.0F, stack)).isCanceled()) {
                continue;
            }
            AzItemRenderer itemRenderer = AzItemRendererRegistry.getOrNull(stack.getItem());
            if (itemRenderer != null) {
                itemRenderer.renderByItem(stack, poseStack, buffers, light);
            }
            if (hand == InteractionHand.MAIN_HAND && stack.isEmpty() && !player.isInvisible()
                    && entityRenderDispatcher.getRenderer(player) instanceof PlayerRenderer playerRenderer) {
                HumanoidArm arm = player.getMainArm();
                if (!NeoForge.EVENT_BUS.post(new RenderArmEvent(poseStack, buffers, light, player, arm)).isCanceled()) {
                    if (arm == HumanoidArm.RIGHT) {
                        playerRenderer.renderRightHand(poseStack, buffers, light, player);
                    } else {
                        playerRenderer.renderLeftHand(poseStack, buffers, light, player);
                    }
                }
            }
        }
    }
}
