/*
 * Extends the vanilla player model with a bone copy and a muscle copy of each of its six skin
 * parts. createBodyLayer adds these twelve parts to the vanilla mesh under fixed names, and the
 * constructor reads them back by the same names, so the two lists must match exactly, including
 * the capital B in muscles_Body. setupAnim lets the vanilla model pose the skin parts first, then
 * copies each pose onto its two copies. The slim flag sets the arm width of the copies and is also
 * passed to the vanilla mesh.
 */
package com.pelvitix.gifted;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * The player model with a skeleton and a muscle layer under each body part, drawn by the regen
 * animations while a part is damaged. The extra parts sit at the root and copy their skin part's
 * pose on every frame, so hiding the skin does not hide them.
 */
@OnlyIn(Dist.CLIENT)
public class GiftedPlayerModel<T extends LivingEntity> extends PlayerModel<T> {

    /**
     * Wide and slim share one model id and differ only in layer name, so each can hold a
     * definition built with the matching slim flag.
     */
    public static final ModelLayerLocation LAYER_LOCATION_WIDE = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath(Gifted.MODID, "player"), "wide");
    public static final ModelLayerLocation LAYER_LOCATION_SLIM = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath(Gifted.MODID, "player"), "slim");

    public final ModelPart bone_head;
    public final ModelPart bone_body;
    public final ModelPart bone_left_arm;
    public final ModelPart bone_right_arm;
    public final ModelPart bone_left_leg;
    public final ModelPart bone_right_leg;
    public final ModelPart muscles_head;
    public final ModelPart muscles_Body;
    public final ModelPart muscles_left_arm;
    public final ModelPart muscles_right_arm;
    public final ModelPart muscles_left_leg;
    public final ModelPart muscles_right_leg;

    /**
     * The root must be baked from createBodyLayer, because a plain player mesh has none of these
     * twelve children and the lookups fail.
     */
    public GiftedPlayerModel(ModelPart root, boolean slim) {
        super(root, slim);
        this.bone_head = root.getChild("bone_head");
        this.bone_body = root.getChild("bone_body");
        this.bone_left_arm = root.getChild("bone_left_arm");
        this.bone_right_arm = root.getChild("bone_right_arm");
        this.bone_left_leg = root.getChild("bone_left_leg");
        this.bone_right_leg = root.getChild("bone_right_leg");
        this.muscles_head = root.getChild("muscles_head");
        this.muscles_Body = root.getChild("muscles_Body");
        this.muscles_left_arm = root.getChild("muscles_left_arm");
        this.muscles_right_arm = root.getChild("muscles_right_arm");
        this.muscles_left_leg = root.getChild("muscles_left_leg");
        this.muscles_right_leg = root.getChild("muscles_right_leg");
    }

    /**
     * The vanilla player mesh plus, for each of the six parts, a bone and a muscle box of the same
     * shape at the same pivot.
     */
    public static LayerDefinition createBodyLayer(CubeDeformation deformation, boolean slim) {
        MeshDefinition mesh = PlayerModel.createMesh(deformation, slim);
        PartDefinition root = mesh.getRoot();
        // Slim arms are 3 pixels wide and wide arms 4, as in the vanilla arms.
        float armWidth = slim ? 3.0F : 4.0F;
        // Both passes build identical boxes, UVs and pivots, so a bone and its muscle differ only
        // in how they are drawn.
        for (String layer : new String[]{"bone", "muscles"}) {
            root.addOrReplaceChild(layer + "_head", CubeListBuilder.create().texOffs(0, 0).addBox(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, deformation), PartPose.ZERO);
            // The muscle body is named muscles_Body, so it cannot be built as layer + "_body".
            // This name must match the constructor's lookup.
            root.addOrReplaceChild(layer.equals("bone") ? "bone_body" : "muscles_Body", CubeListBuilder.create().texOffs(16, 16).addBox(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, deformation), PartPose.ZERO);
            root.addOrReplaceChild(layer + "_left_arm", CubeListBuilder.create().texOffs(32, 48).addBox(-1.0F, -2.0F, -2.0F, armWidth, 12.0F, 4.0F, deformation), PartPose.offset(5.0F, 2.0F, 0.0F));
            // The box starts at 1 - armWidth, so its inner edge stays at x = 1. Wide arms span -3
            // to 1 and slim arms -2 to 1, mirroring the left arm's -1 to 3 or -1 to 2.
            root.addOrReplaceChild(layer + "_right_arm", CubeListBuilder.create().texOffs(40, 16).addBox(1.0F - armWidth, -2.0F, -2.0F, armWidth, 12.0F, 4.0F, deformation), PartPose.offset(-5.0F, 2.0F, 0.0F));
            root.addOrReplaceChild(layer + "_left_leg", CubeListBuilder.create().texOffs(16, 48).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, deformation), PartPose.offset(1.9F, 12.0F, 0.0F));
            root.addOrReplaceChild(layer + "_right_leg", CubeListBuilder.create().texOffs(0, 16).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, deformation), PartPose.offset(-1.9F, 12.0F, 0.0F));
        }
        // 64 by 64 is the player skin texture size, so these UVs index the same skin.
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The vanilla pose must be set first. Copying before this call would give the bones and
        // muscles the previous frame's pose.
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        follow(this.head, this.bone_head, this.muscles_head);
        follow(this.body, this.bone_body, this.muscles_Body);
        follow(this.leftArm, this.bone_left_arm, this.muscles_left_arm);
        follow(this.rightArm, this.bone_right_arm, this.muscles_right_arm);
        follow(this.leftLeg, this.bone_left_leg, this.muscles_left_leg);
        follow(this.rightLeg, this.bone_right_leg, this.muscles_right_leg);
    }

    /**
     * Each copy takes the skin part's current rotation and pivot, so it stays aligned with the
     * skin part in every pose.
     */
    private static void follow(ModelPart skin, ModelPart bone, ModelPart muscle) {
        bone.copyFrom(skin);
        muscle.copyFrom(skin);
    }
}
