/*
 * Describes one custom arm effect: its player model layer, its animated textures, which hands it
 * covers and whether it overrides other effects. Effects are tracked per player in a shared
 * concurrent map, which addEffect updates and can broadcast to every client; the codec lets an
 * effect travel in those packets. Rendering bakes the effect's layer and copies the pose of the
 * player's arms or sleeves onto its arm parts. It then draws them with a time-based texture frame,
 * either over the third-person model or as the first-person hand.
 */
package com.pelvitix.gifted.client.playerarms;

import com.pelvitix.gifted.common.mixin.client.PlayerRendererAccessor;
import com.pelvitix.gifted.common.networking.SyncCustomArmsPacket;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.PacketDistributor;

public class CustomPlayerArm {
    /**
     * Holds at most one effect per player. A ConcurrentHashMap accepts no null values, so a
     * missing key means the player has no effect.
     */
    public static ConcurrentHashMap<Player, CustomPlayerArm> activeEffect = new ConcurrentHashMap<>();
    public static List<CustomPlayerArm> queuedEffect;

    /**
     * ADD stores the effect only if the player has none yet or the new one is forced, so a
     * non-forced effect never replaces an existing one. Any other event type removes the player's
     * effect, but only when its id equals the given effect's id, so removing one effect cannot
     * clear a different one. A packet goes to all players only when the map changed and sendPacket
     * is true.
     */
    public static void addEffect(Player player, CustomPlayerArm effect, SyncCustomArmsPacket.EventType eventType, boolean sendPacket) {
        if (eventType == SyncCustomArmsPacket.EventType.ADD) {
            if (!activeEffect.containsKey(player) || effect.isForce()) {
                activeEffect.put(player, effect);
                if (sendPacket) PacketDistributor.sendToAllPlayers(new SyncCustomArmsPacket(player.getId(), effect, eventType));
            }
        } else {
            if (activeEffect.containsKey(player) && activeEffect.get(player).getId().equals(effect.getId())) {
                activeEffect.remove(player);
                if (sendPacket) PacketDistributor.sendToAllPlayers(new SyncCustomArmsPacket(player.getId(), effect, eventType));
            }
        }
    }

    /**
     * Encodes a layer location as a "model" resource location plus a "layer" string, rebuilt
     * through the two-argument constructor.
     */
    public static final MapCodec<ModelLayerLocation> MODEL_LAYER_CODEC = RecordCodecBuilder.mapCodec((instance) -> instance.group(ResourceLocation.CODEC.fieldOf("model").forGetter(ModelLayerLocation::getModel),
            Codec.STRING.fieldOf("layer").forGetter(ModelLayerLocation::getLayer))
            .apply(instance, ModelLayerLocation::new));

    /**
     * All eight fields are required when decoding, and the result is built through this class's
     * constructor.
     */
    public static final Codec<CustomPlayerArm> CODEC = RecordCodecBuilder.create((instance) -> instance.group(
                    CustomPlayerArmTypes.CODEC.fieldOf("type").forGetter(CustomPlayerArm::getType),
                    ResourceLocation.CODEC.fieldOf("id").forGetter((arm) -> arm.id),
                    Codec.INT.fieldOf("textureCount").forGetter((arm) -> arm.textureCount),
                    Codec.FLOAT.fieldOf("animationSpeed").forGetter((arm) -> arm.animationSpeed),
                    MODEL_LAYER_CODEC.fieldOf("layerLocationWide").forGetter((arm) -> arm.layerLocationWide),
                    MODEL_LAYER_CODEC.fieldOf("layerLocationSlim").forGetter((arm) -> arm.layerLocationSlim),
                    Hand.CODEC.fieldOf("hand").forGetter((arm) -> arm.hand),
                    Codec.BOOL.fieldOf("force").forGetter((arm) -> arm.force))
            .apply(instance, CustomPlayerArm::new));

    private final CustomPlayerArmTypes type;
    final ResourceLocation id;
    /**
     * Number of animation frames; the modulo in getTextureLocation keeps frame indices from 0 to
     * textureCount minus 1.
     */
    final int textureCount;
    /**
     * Frames advanced per second of wall-clock time.
     */
    final float animationSpeed;
    final ModelLayerLocation layerLocationWide;
    final ModelLayerLocation layerLocationSlim;
    final Hand hand;
    /**
     * When true, this effect replaces an existing one in addEffect and is not overridden by an
     * active plasma fist in the hand layer.
     */
    final boolean force;

    public CustomPlayerArm(
            CustomPlayerArmTypes type,
            ResourceLocation id,
            int textureCount,
            float animationSpeed,
            ModelLayerLocation layerLocationWide,
            ModelLayerLocation layerLocationSlim,
            Hand hand,
            boolean force
    ) {
        this.type = type;
        this.id = id;
        this.textureCount = textureCount;
        this.animationSpeed = animationSpeed;
        this.layerLocationWide = layerLocationWide;
        this.layerLocationSlim = layerLocationSlim;
        this.hand = hand;
        this.force = force;
    }

    public float getAnimationSpeed() {
        return animationSpeed;
    }

    public ResourceLocation getId() {
        return this.id;
    }

    public CustomPlayerArmTypes getType() {
        return this.type;
    }

    public int getTextureCount() {
        return textureCount;
    }

    public ModelLayerLocation getLayerLocation(boolean slim) {
        return slim ? this.layerLocationSlim : this.layerLocationWide;
    }

    public ResourceLocation getTextureForIndexBase(int index, boolean slim) {
        // For an id with path "glow" and index 2, this gives
        // "textures/entity/player/glow_slim_2.png" when slim and
        // "textures/entity/player/glow_2.png" otherwise, in the id's namespace.
        if (slim) return ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "textures/entity/player/" + id.getPath() + "_slim_" + index + ".png");
        else return ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "textures/entity/player/" + id.getPath() + "_" + index + ".png");

    }

    public Hand getHand() {
        return this.hand;
    }

    public boolean isForce() {
        return this.force;
    }

    public void renderEffects(AbstractClientPlayer player, PlayerRenderer playerRenderer, float partialTicks) {

    }

    // Cycles through the animation frames based on wall-clock time
    public ResourceLocation getTextureLocation(boolean slim) {
        // With animationSpeed 2 and textureCount 4, at 3.3 seconds time is 6.6, and 6.6 % 4 is
        // 2.6, which the cast truncates to frame 2. The cycle repeats every 2 seconds, and effects
        // with equal settings show the same frame because they share the clock.
        double time = (System.currentTimeMillis() / 1000.0) * getAnimationSpeed();
        // If textureCount is 0, the remainder is NaN and the int cast yields frame 0.
        int textureIndex = (int) (time % getTextureCount());

        return getTextureForIndexBase(textureIndex, slim);
    }

    public void renderFirstPerson(
            PoseStack poseStack,
            MultiBufferSource multiBufferSource,
            int packedLight,
            AbstractClientPlayer player,
            EntityModel<AbstractClientPlayer> model,
            boolean slim, HumanoidArm arm
    ) {
        // Assumes the dispatcher returns a PlayerRenderer for a client player. The mixin accessor
        // then runs that renderer's per-player model setup.
        PlayerRenderer playerrenderer = (PlayerRenderer) Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(player);
        PlayerModel<AbstractClientPlayer> playerModel = (PlayerModel<AbstractClientPlayer>) model;
        ((PlayerRendererAccessor) playerrenderer).callSetModelProperties(player);

        // Clearing swing, crouch and swim state before setupAnim gives a neutral pose, so the
        // first-person arm is not bent by the player's current action.
        playerModel.attackTime = 0.0F;
        playerModel.crouching = false;
        playerModel.swimAmount = 0.0F;

        model.setupAnim(player, 0f, 0f, 0f, 0f, 0f);

        boolean right = arm == HumanoidArm.RIGHT;

        // The layer must define children named "baseRightArm" and "baseLeftArm". The chosen child
        // takes its pose from the matching sleeve.
        ModelPart mainModelPart = Minecraft.getInstance().getEntityModels().bakeLayer(getLayerLocation(slim));

        ModelPart armPart = mainModelPart.getChild(right ? "baseRightArm" : "baseLeftArm");

        armPart.copyFrom(right ? playerModel.rightSleeve : playerModel.leftSleeve);
        // Zero pitch keeps the arm straight instead of at the sleeve's swing angle.
        armPart.xRot = 0;

        armPart.visible = true;

        poseStack.pushPose();

        // Unlike the third-person render, this uses the given packedLight, so the first-person arm
        // follows scene lighting.
        armPart.render(poseStack, multiBufferSource.getBuffer(RenderType.entityTranslucent(getTextureLocation(slim))), packedLight, OverlayTexture.NO_OVERLAY);

        poseStack.popPose();
    }

    @OnlyIn(Dist.CLIENT)
    public void render(PoseStack poseStack, MultiBufferSource multiBufferSource, int packedLight, AbstractClientPlayer player, EntityModel<AbstractClientPlayer> model, boolean slim, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // The cast requires a PlayerModel. The pose is computed from the layer's animation
        // arguments, so the copied arms follow walking and looking.
        PlayerModel<AbstractClientPlayer> playerModel = (PlayerModel<AbstractClientPlayer>) model;
        playerModel.prepareMobModel(player, limbSwing, limbSwingAmount, partialTicks);
        model.copyPropertiesTo(playerModel);
        playerModel.setupAnim(player, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        ModelPart modelPart = Minecraft.getInstance().getEntityModels().bakeLayer(getLayerLocation(slim));

        ModelPart rightArm = null;
        ModelPart leftArm = null;

        // Only the arms named by hand are fetched and posed; an arm that is not chosen stays null
        // and is skipped when drawing.
        if (getHand() == Hand.RIGHT || getHand() == Hand.BOTH) {
            rightArm = modelPart.getChild("baseRightArm");
            rightArm.copyFrom(playerModel.rightArm);
        }

        if (getHand() == Hand.LEFT || getHand() == Hand.BOTH) {
            leftArm = modelPart.getChild("baseLeftArm");
            leftArm.copyFrom(playerModel.leftArm);
        }

        poseStack.pushPose();

        // Blending lets translucent textures show, and turning off culling draws back faces too,
        // so both sides of the arm are visible.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();

        // Arms are drawn at full brightness
        if (rightArm != null) rightArm.render(poseStack, multiBufferSource.getBuffer(RenderType.entityTranslucent(getTextureLocation(slim))), LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
        if (leftArm != null) leftArm.render(poseStack, multiBufferSource.getBuffer(RenderType.entityTranslucent(getTextureLocation(slim))), LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);

        // Culling and blending go back to their defaults, so later rendering is not affected.
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
        poseStack.popPose();
    }

    /**
     * Which arms an effect covers; CODEC reads and writes the lower-case keys.
     */
    public enum Hand implements StringRepresentable {
        LEFT(0, "left"),
        RIGHT(1, "right"),
        BOTH(2, "both");

        private final int id;
        private final String key;

        public static final com.mojang.serialization.Codec<Hand> CODEC = StringRepresentable.fromEnum(Hand::values);

        Hand(int id, String key) {
            this.id = id;
            this.key = key;
        }

        @Override
        public String getSerializedName() {
            return this.key;
        }
    }
}
