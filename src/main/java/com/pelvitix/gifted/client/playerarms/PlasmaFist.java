/*
 * Defines a custom player arm that draws a glowing plasma shell over one or both arms and emits
 * particles from the hands. createFistLayer supplies the mesh in a slim or wide variant. Both
 * render paths bake that layer and copy the vanilla arm or sleeve pose onto the named glow and
 * outer parts. They then draw the glow at full brightness and the outer shell with the scene's
 * light. renderEffects separately spawns particles at each covered hand, getHand() chooses the
 * sides in the third-person and particle paths, and CODEC rebuilds an instance from its seven
 * settings.
 */
package com.pelvitix.gifted.client.playerarms;

import com.pelvitix.bjornlib.misc.client.particle.ParticleBuilder;
import com.pelvitix.bjornlib.neo.util.BjornLibNeoUtil;
import com.pelvitix.gifted.client.GiftedRenderType;
import com.pelvitix.gifted.common.mixin.client.PlayerRendererAccessor;
import com.pelvitix.gifted.core.registry.ParticleRegistry;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.joml.Vector3f;

public class PlasmaFist extends CustomPlayerArm {

    /**
     * Layer keys for the wide and slim meshes; the default constructor hands both to the
     * superclass, and the render methods bake whichever one getLayerLocation(slim) returns.
     */
    public static final ModelLayerLocation LAYER_LOCATION_WIDE = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("gifted","plasma_fist_wide"), "main");
    public static final ModelLayerLocation LAYER_LOCATION_SLIM = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("gifted","plasma_fist_slim"), "main");

    /**
     * Default arm: id gifted:plasma_fist, texture count 3, animation speed 5.0, both hands, with
     * force set to true.
     */
    public PlasmaFist() {
        super(CustomPlayerArmTypes.PLASMA_FIST, ResourceLocation.fromNamespaceAndPath("gifted","plasma_fist"), 3, 5.0F, LAYER_LOCATION_WIDE,LAYER_LOCATION_SLIM, Hand.BOTH,true);
    }

    /**
     * Used by CODEC when decoding; the type is always PLASMA_FIST, so only the settings passed
     * here vary between instances.
     */
    public PlasmaFist(ResourceLocation id, int textureCount, float animationSpeed, ModelLayerLocation layerLocationWide, ModelLayerLocation layerLocationSlim, Hand hand, boolean force) {
        super(CustomPlayerArmTypes.PLASMA_FIST, id, textureCount, animationSpeed, layerLocationWide,layerLocationSlim, hand,force);
    }

    /**
     * Encodes the seven constructor settings by field name and decodes them back through the
     * second constructor; every field uses fieldOf, so a missing key makes decoding fail rather
     * than fall back to a default.
     */
    public static final Codec<PlasmaFist> CODEC = RecordCodecBuilder.create(instance -> {
        return instance.group(
                ResourceLocation.CODEC.fieldOf("id").forGetter(arm -> arm.id),
                Codec.INT.fieldOf("textureCount").forGetter(arm -> arm.textureCount),
                Codec.FLOAT.fieldOf("animationSpeed").forGetter(arm -> arm.animationSpeed),
                MODEL_LAYER_CODEC.fieldOf("layerLocationWide").forGetter(arm -> arm.layerLocationWide),
                MODEL_LAYER_CODEC.fieldOf("layerLocationSlim").forGetter(arm -> arm.layerLocationSlim),
                Hand.CODEC.fieldOf("hand").forGetter(arm -> arm.hand),
                Codec.BOOL.fieldOf("force").forGetter(arm -> arm.force)
                ).apply(instance,
                (id, textureCount, animationSpeed, layerLocationWide,layerLocationSlim, hand, force) ->
                        new PlasmaFist(id, textureCount, animationSpeed, layerLocationWide, layerLocationSlim, hand,force));
    });

    /**
     * Builds the mesh on a 48x48 texture. Each side has an empty pivot part, baseRightArm at x -5
     * and baseLeftArm at x 5, both at y 2. Each pivot holds a glow box and a wider outer box
     * inflated more (0.35 against 0.3), so the outer box encloses the glow. Slim boxes are one
     * unit narrower, e.g. the right glow spans x -2 to 1 instead of -3 to 1. Both render methods
     * look these part names up as strings, so renaming one here breaks their getChild calls.
     */
    public static LayerDefinition createFistLayer(boolean slim) {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();
        if(slim){
            PartDefinition partdefinition2 = partdefinition.addOrReplaceChild("baseRightArm", CubeListBuilder.create(), PartPose.offset(-5.0F, 2.0F, 0.0F));
            PartDefinition particlescube_r1 = partdefinition2.addOrReplaceChild("glow_r", CubeListBuilder.create().texOffs(26, 20).addBox(-2.0F, -2.0F, -2.0F, 3.0F, 12.0F, 4.0F, new CubeDeformation(0.3F)), PartPose.offset(0.0F, 0.0F, 0.0F));
            PartDefinition particlescube_r2 = partdefinition2.addOrReplaceChild("outter_r", CubeListBuilder.create().texOffs(0, 19).addBox(-2.5F, -1.75F, -2.5F, 4.0F, 12.0F, 5.0F, new CubeDeformation(0.35F)), PartPose.offset(0.0F, 0.0F, 0.0F));
            PartDefinition baseLeftArm = partdefinition.addOrReplaceChild("baseLeftArm", CubeListBuilder.create(), PartPose.offset(5.0F, 2.0F, 0.0F));
            PartDefinition particlescube_r7 = baseLeftArm.addOrReplaceChild("glow_l", CubeListBuilder.create().texOffs(26, 1).addBox(-1.0F, -2.0F, -2.0F, 3.0F, 12.0F, 4.0F, new CubeDeformation(0.3F)), PartPose.offset(0.0F, 0.0F, 0.0F));
            PartDefinition particlescube_r8 = baseLeftArm.addOrReplaceChild("outter_l", CubeListBuilder.create().texOffs(0, 0).addBox(-1.5F, -1.75F, -2.5F, 4.0F, 12.0F, 5.0F, new CubeDeformation(0.35F)), PartPose.offset(0.0F, 0.0F, 0.0F));
        } else {
            PartDefinition partdefinition2 = partdefinition.addOrReplaceChild("baseRightArm", CubeListBuilder.create(), PartPose.offset(-5.0F, 2.0F, 0.0F));
            PartDefinition particlescube_r1 = partdefinition2.addOrReplaceChild("glow_r", CubeListBuilder.create().texOffs(25, 20).addBox(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.3F)), PartPose.offset(0.0F, 0.0F, 0.0F));
            PartDefinition particlescube_r2 = partdefinition2.addOrReplaceChild("outter_r", CubeListBuilder.create().texOffs(0, 19).addBox(-3.5F, -1.75F, -2.5F, 5.0F, 12.0F, 5.0F, new CubeDeformation(0.35F)), PartPose.offset(0.0F, 0.0F, 0.0F));
            PartDefinition baseLeftArm = partdefinition.addOrReplaceChild("baseLeftArm", CubeListBuilder.create(), PartPose.offset(5.0F, 2.0F, 0.0F));
            PartDefinition particlescube_r7 = baseLeftArm.addOrReplaceChild("glow_l", CubeListBuilder.create().texOffs(25, 1).addBox(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.3F)), PartPose.offset(0.0F, 0.0F, 0.0F));
            PartDefinition particlescube_r8 = baseLeftArm.addOrReplaceChild("outter_l", CubeListBuilder.create().texOffs(0, 0).addBox(-1.5F, -1.75F, -2.5F, 5.0F, 12.0F, 5.0F, new CubeDeformation(0.35F)), PartPose.offset(0.0F, 0.0F, 0.0F));
        }
        return LayerDefinition.create(meshdefinition, 48,48);
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void renderEffects(AbstractClientPlayer player, PlayerRenderer playerRenderer, float partialTicks) {
        // Runs for every other player, and for the local player only with a third-person camera;
        // the local first-person view gets no particles from here.
        if (player != Minecraft.getInstance().player || !Minecraft.getInstance().options.getCameraType().isFirstPerson()) {
            // World point at offset (0, 0.45, 0) from the left arm part, taken from the renderer's
            // model at partialTicks; it is computed even when only the right hand is covered.
            Vec3 worldPos = BjornLibNeoUtil.getInWorldPosition(playerRenderer.getModel().leftArm, new Vector3f(0,0.45f,0), playerRenderer.getModel(), player, partialTicks);


            // Each arm that getHand() covers emits one particle per render call. Both use the
            // same scale, 15-tick lifetime, slight upward drift and orange colour range. The
            // owner is set so the particle is tied to this player.
            if (getHand() == Hand.LEFT || getHand() == Hand.BOTH) {
                ParticleBuilder.create(ParticleRegistry.PLASMA_HAND_PARTICLE.get()).setScale(0.1f).setLifetime(15)
                        .randomOffset(0.2f,0)
                        .setOwner(player)
                        .setVelocity(0,0.02,0)
                        .randomVelocity(0.015,0)
                        .setColor(0xDE2A02, 0xDB6B21)
                        .spawn(Minecraft.getInstance().level, worldPos.x,worldPos.y,worldPos.z);
            }

            // Same offset on the right arm part, used for the right-hand particle.
            Vec3 worldPos2 = BjornLibNeoUtil.getInWorldPosition(playerRenderer.getModel().rightArm, new Vector3f(0,0.45f,0), playerRenderer.getModel(), player, partialTicks);


            if (getHand() == Hand.RIGHT || getHand() == Hand.BOTH) {
                ParticleBuilder.create(ParticleRegistry.PLASMA_HAND_PARTICLE.get()).setScale(0.1f).setLifetime(15)
                        .setOwner(player)
                        .randomOffset(0.2f,0)
                        .setVelocity(0,0.02,0)
                        .randomVelocity(0.015,0)
                        .setColor(0xDE2A02, 0xDB6B21)
                        .spawn(Minecraft.getInstance().level, worldPos2.x,worldPos2.y,worldPos2.z);
            }
        }
    }


    @Override
    public void renderFirstPerson(PoseStack poseStack, MultiBufferSource multiBufferSource, int packedLight, AbstractClientPlayer player, EntityModel<AbstractClientPlayer> model, boolean slim, HumanoidArm humanoidArm) {
        // Both casts assume the player's renderer is a PlayerRenderer and the model a PlayerModel;
        // any other type throws ClassCastException here.
        PlayerRenderer playerrenderer = (PlayerRenderer) Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(player);
        PlayerModel playerModel = (PlayerModel) model;
        ((PlayerRendererAccessor)playerrenderer).callSetModelProperties(player);
        // Clearing swing, crouch and swim state and then calling setupAnim with all-zero motion
        // leaves the arm in a still, neutral pose, so the first-person shell does not take on
        // third-person animation.
        playerModel.attackTime = 0.0F;
        playerModel.crouching = false;
        playerModel.swimAmount = 0.0F;
        model.setupAnim(player, 0.0F,0.0F,0.0F,0.0F,0.0F);
        boolean rightHand = humanoidArm == HumanoidArm.RIGHT;
        ModelPart mainModelPart = Minecraft.getInstance().getEntityModels().bakeLayer(getLayerLocation(slim));
        ModelPart modelPart = mainModelPart.getChild(rightHand ? "baseRightArm" : "baseLeftArm");
        modelPart.copyFrom(rightHand ? playerModel.rightSleeve : playerModel.leftSleeve);
        modelPart.xRot = 0;
        modelPart.visible = true;


        ModelPart modelPartGlow = null;
        ModelPart modelPartOutter = null;

        // The glow and outer parts are rendered directly below rather than through their base
        // part, so each copies the sleeve pose itself to sit where the sleeve is drawn.
        if(rightHand){
            modelPartGlow = mainModelPart.getChild("baseRightArm").getChild("glow_r");
            modelPartGlow.copyFrom(playerModel.rightSleeve);

            modelPartOutter = mainModelPart.getChild("baseRightArm").getChild("outter_r");
            modelPartOutter.copyFrom(playerModel.rightSleeve);
        } else {
            modelPartGlow = mainModelPart.getChild("baseLeftArm").getChild("glow_l");
            modelPartGlow.copyFrom(playerModel.leftSleeve);

            modelPartOutter = mainModelPart.getChild("baseLeftArm").getChild("outter_l");
            modelPartOutter.copyFrom(playerModel.leftSleeve);
        }


        // Blending is on for the translucent layers, and culling is off so the inner faces of the
        // boxes also show; the pose push keeps any transforms local to this draw.
        poseStack.pushPose();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();

        // FULL_BRIGHT is Minecraft's packed full-bright light value, so the glow layer renders at
        // maximum light whatever the surrounding light is. The outline below uses the real
        // packedLight, so only the inner layer glows in the dark.
        modelPartGlow.render(poseStack,multiBufferSource.getBuffer(RenderType.beaconBeam(getTextureLocation(slim), true)),LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
        modelPartOutter.render(poseStack,multiBufferSource.getBuffer(GiftedRenderType.plasmaOutline(getTextureLocation(slim))),packedLight, OverlayTexture.NO_OVERLAY);
        // Culling and blending go back to their defaults, so later rendering is not affected.
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
        poseStack.popPose();




    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void render(PoseStack poseStack, MultiBufferSource multiBufferSource, int packedLight, AbstractClientPlayer player, EntityModel<AbstractClientPlayer> model, boolean slim, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // Prepares and animates the model with the live limb, age and head values, so the shell
        // follows the player's current third-person pose.
        PlayerModel playerModel = (PlayerModel) model;
        playerModel.prepareMobModel(player,limbSwing,limbSwingAmount, partialTicks);
        model.copyPropertiesTo(playerModel);
        playerModel.setupAnim(player, limbSwing , limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // The whole layer is baked, but a side's parts are only fetched and posed when getHand()
        // covers it; otherwise they stay null and that side is skipped when drawing.
        ModelPart modelPart = Minecraft.getInstance().getEntityModels().bakeLayer(getLayerLocation(slim));

        ModelPart modelPartRight = null;
        ModelPart modelPartRightGlow = null;
        ModelPart modelPartRightOutter = null;
        ModelPart modelPartLeft = null;
        ModelPart modelPartLeftGlow = null;
        ModelPart modelPartLeftOutter = null;


        // Unlike the first-person path, the parts here copy the arm pose rather than the sleeve
        // pose.
        if(getHand() == Hand.RIGHT || getHand() == Hand.BOTH){
            modelPartRight = modelPart.getChild("baseRightArm");
            modelPartRight.copyFrom(playerModel.rightArm);

            modelPartRightGlow = modelPart.getChild("baseRightArm").getChild("glow_r");
            modelPartRightGlow.copyFrom(playerModel.rightArm);

            modelPartRightOutter = modelPart.getChild("baseRightArm").getChild("outter_r");
            modelPartRightOutter.copyFrom(playerModel.rightArm);
        }
        if(getHand() == Hand.LEFT || getHand() == Hand.BOTH){
            modelPartLeft = modelPart.getChild("baseLeftArm");
            modelPartLeft.copyFrom(playerModel.leftArm);

            modelPartLeftGlow = modelPart.getChild("baseLeftArm").getChild("glow_l");
            modelPartLeftGlow.copyFrom(playerModel.leftArm);

            modelPartLeftOutter = modelPart.getChild("baseLeftArm").getChild("outter_l");
            modelPartLeftOutter.copyFrom(playerModel.leftArm);
        }


        poseStack.pushPose();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();

        // A non-null base part means this side was set up above, so its glow and outer parts are
        // non-null too; with Hand.BOTH the right side draws first, and each side draws glow before
        // outline.
        if(modelPartRight != null){
            modelPartRightGlow.render(poseStack,multiBufferSource.getBuffer(RenderType.beaconBeam(getTextureLocation(slim), true)),LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
            modelPartRightOutter.render(poseStack,multiBufferSource.getBuffer(GiftedRenderType.plasmaOutline(getTextureLocation(slim))),packedLight, OverlayTexture.NO_OVERLAY);
        }
        if(modelPartLeft != null){
            modelPartLeftGlow.render(poseStack,multiBufferSource.getBuffer(RenderType.beaconBeam(getTextureLocation(slim), true)),LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
            modelPartLeftOutter.render(poseStack,multiBufferSource.getBuffer(GiftedRenderType.plasmaOutline(getTextureLocation(slim))),packedLight, OverlayTexture.NO_OVERLAY);
        }

        // Puts culling and blending back to their defaults and pops the pose pushed earlier, so
        // the pose stack is balanced for whatever renders next.
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
        poseStack.popPose();
    }
}
