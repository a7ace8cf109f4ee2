/*
 * Plays a staged regrowth of a player's body, timed by one shared tick counter. tick advances the
 * counter, heals the player, and on the server promotes body parts to SKIN as each group's start
 * tick passes. render reads the same counter every frame to layer skeleton, fading muscle and
 * fading skin over a GiftedPlayerModel. Groups start at ticks 60 (head), 105 (body), 145 (arms)
 * and 185 (legs), and skin begins at 255 for the body and 290 for the rest. markRemove ends it at
 * 380, after which runAfterAnimation clears all damage levels and hands the player to
 * REGEN_ANIMATION.
 */
package com.pelvitix.gifted.client.animation;

import com.pelvitix.gifted.GiftedPlayerModel;
import com.pelvitix.gifted.ModelPartRenderIgnoreVisibility;
import com.pelvitix.gifted.common.attachments.PlayerBodyPartsAttachment;
import com.pelvitix.gifted.common.attachments.PlayerComplexAnimationAttachment;
import com.pelvitix.gifted.common.networking.PlayerBloodSyncPacket;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;
import com.pelvitix.gifted.core.registry.ComplexAnimationRegistry;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FastColor;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.UnknownNullability;

/**
 * Each instance holds its own progress; copy hands out a fresh instance at tick zero.
 */
public class PlayerRegenFromExplosionAnimation implements ComplexPlayerAnimation
{
    /**
     * Ticks elapsed since the animation began; every phase boundary in render and tick is measured
     * against it.
     */
    private int tickCount = 0;
    /**
     * Render-side pairing of model parts with their start ticks; it starts as an empty list so the
     * first render call fills it from the model, and the List.of result is never empty, so it is
     * built once per instance.
     */
    List<Part> parts = new ArrayList<>();

    @Override
    public int getPriority()
    {
        return 0;
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void render(PlayerModel<?> model, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, AbstractClientPlayer entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch)
    {
        // Only a GiftedPlayerModel has the bone and muscle layers; for any other model nothing is
        // drawn here.
        if (model instanceof GiftedPlayerModel<?> giftedPlayerModel)
        {
            // Each part's muscle regen overlay fades over 40 ticks after that part's start tick.
            int fadeOutTime = 40;

            if (parts.isEmpty())
            {
                parts = List.of(
                        new Part("head", giftedPlayerModel.bone_head, giftedPlayerModel.muscles_head, giftedPlayerModel.head, 60),
                        new Part("body", giftedPlayerModel.bone_body, giftedPlayerModel.muscles_Body, giftedPlayerModel.body, 105),
                        new Part("left_arm", giftedPlayerModel.bone_left_arm, giftedPlayerModel.muscles_left_arm, giftedPlayerModel.leftArm, 145),
                        new Part("right_arm", giftedPlayerModel.bone_right_arm, giftedPlayerModel.muscles_right_arm, giftedPlayerModel.rightArm, 145),
                        new Part("left_leg", giftedPlayerModel.bone_left_leg, giftedPlayerModel.muscles_left_leg, giftedPlayerModel.leftLeg, 185),
                        new Part("right_arm", giftedPlayerModel.bone_right_leg, giftedPlayerModel.muscles_right_leg, giftedPlayerModel.rightLeg, 185)
                );
            }

            // Hides the ordinary model parts on every frame so only the layers below show; the
            // skin layer uses renderIgnoringVisibility to draw them anyway.
            giftedPlayerModel.setAllVisible(false);

            // While the counter is still zero, before the first tick, asks the server to sync
            // blood data for this player by UUID string.
            if (tickCount == 0)
            {
                PacketDistributor.sendToServer(new PlayerBloodSyncPacket(entity.getStringUUID()));
            }

            for (Part part : parts)
            {
                // Negative before the part's group starts: the left leg at tick 100 gives 100 -
                // 185 = -85.
                int localTick = tickCount - part.startTick();
                VertexConsumer buffer = bufferSource.getBuffer(RenderType.entityTranslucent(ResourceLocation.fromNamespaceAndPath("gifted", "textures/entity/player/player_skeleton.png")));
                // The head skeleton shows from the first frame; other bones appear only after
                // their group's start tick has passed.
                if (part.name.equals("head") || localTick > 0)
                {
                    part.bone().render(poseStack, buffer, packedLight, OverlayTexture.NO_OVERLAY, -1);
                }

                // Parts whose group has not started skip the muscle and skin layers entirely.
                if (localTick < 0) continue;

                if (localTick < fadeOutTime)
                {
                    float alpha = 1.0f - (float) localTick / fadeOutTime;
                    // Linear fade: at localTick 10, alpha = 1 - 10/40 = 0.75, and floor(0.75 *
                    // 255) = 191 becomes the alpha byte on white (-1).
                    int alphaColor = FastColor.ARGB32.color(Mth.floor(alpha * 255), -1);

                    buffer = bufferSource.getBuffer(RenderType.dragonExplosionAlpha(ResourceLocation.fromNamespaceAndPath("gifted", "textures/entity/player/player_muscles_regen.png")));
                    part.muscle().render(poseStack, buffer, packedLight, OverlayTexture.NO_OVERLAY, alphaColor);

                    // The plain muscle decal is drawn at full colour under the fading overlay, so
                    // the muscle stays solid as the overlay disappears.
                    buffer = bufferSource.getBuffer(RenderType.entityDecal(ResourceLocation.fromNamespaceAndPath("gifted", "textures/entity/player/player_muscles.png")));
                    part.muscle().render(poseStack, buffer, packedLight, OverlayTexture.pack(0, false), -1);
                }

                // Once the fade is over, only the muscle texture remains, drawn translucent.
                if (localTick >= fadeOutTime)
                {
                    buffer = bufferSource.getBuffer(RenderType.entityTranslucent(ResourceLocation.fromNamespaceAndPath("gifted", "textures/entity/player/player_muscles.png")));
                    part.muscle().render(poseStack, buffer, packedLight, OverlayTexture.pack(0, false), -1);
                }

                /*
                 * =========================
                 * ФАЗА 3 — SKIN
                 * =========================
                 */
                int skinStartTick = 60 + fadeOutTime + 155;
                // The skin phase starts at 60 + 40 + 155 = 255, and each part's skin overlay fades
                // over 35 ticks.
                int skinFadeTime = 35;
                int skinLocalTick = tickCount - skinStartTick;

// Задержка для конкретной части
                boolean isBody = part.name().equals("body");
                // The body's skin begins at 255; every other part waits one more fade length and
                // begins at 290.
                int healStartDelay = isBody ? 0 : skinFadeTime;
                int partSkinStartTick = skinStartTick + healStartDelay;
                int partSkinLocalTick = tickCount - partSkinStartTick;

                // The range is inclusive at both ends, so the body fades from 255 to 290 and the
                // others from 290 to 325; t already lies in 0..1 here, so the clamp changes
                // nothing.
                if (partSkinLocalTick >= 0 && partSkinLocalTick <= skinFadeTime)
                {
                    float t = (float) partSkinLocalTick / skinFadeTime;
                    t = Mth.clamp(t, 0f, 1f);

                    float alpha = 1.0f - t;
                    // At body tick 272, t = 17/35 ≈ 0.486, alpha ≈ 0.514, and floor(0.514 * 255)
                    // gives an alpha byte of 131.
                    int alphaColor = FastColor.ARGB32.color(Mth.floor(alpha * 255), -1);

                    // Skin regen (fade out)
                    buffer = bufferSource.getBuffer(RenderType.dragonExplosionAlpha(ResourceLocation.fromNamespaceAndPath("gifted", "textures/entity/player/player_skin_regen.png")));
                    ((ModelPartRenderIgnoreVisibility) part.heal()).renderIgnoringVisibility(poseStack, buffer, packedLight, OverlayTexture.NO_OVERLAY, alphaColor);

                    // Skin (стабильный, без затухания)
                    buffer = bufferSource.getBuffer(RenderType.entityDecal(entity.getSkin().texture()));
                    ((ModelPartRenderIgnoreVisibility) part.heal()).renderIgnoringVisibility(poseStack, buffer, packedLight, OverlayTexture.pack(0, false), -1);
                }
                else if (partSkinLocalTick > skinFadeTime)
                {
                    // После затухания только skin
                    buffer = bufferSource.getBuffer(RenderType.entityTranslucent(entity.getSkin().texture()));
                    ((ModelPartRenderIgnoreVisibility) part.heal()).renderIgnoringVisibility(poseStack, buffer, packedLight, OverlayTexture.NO_OVERLAY, -1);
                }
            }
        }
    }

    @Override
    public void tick(Level level, Player player) {
        // Advances each synced body part's own state before this animation's counter moves.
        PlayerBodyPartsAttachment bodyPartsAttachment = player.getData(AttachmentsRegistry.PLAYER_BODY_PARTS);

        for (PlayerRegenAnimation.Part part : bodyPartsAttachment.getParts())
        {
            part.update();
        }

        // Incremented before the server checks below, so the head turns SKIN on the same tick the
        // counter reaches 60.
        tickCount++;

        // The server flips each body part to SKIN as soon as its group begins (head 60, body 105,
        // arms 145, legs 185), whether or not any client draws the player; the body parts sync
        // carries it to every client. Once switched, a part stays SKIN until runAfterAnimation
        // sets it to NONE.
        if (!level.isClientSide)
        {
            boolean headActive = tickCount >= 60;
            boolean bodyActive = tickCount >= 105;
            boolean armsActive = tickCount >= 145;
            boolean legsActive = tickCount >= 185;

            if (headActive) bodyPartsAttachment.getPart("head").ifPresent(part -> part.setDamageLevel(PlayerRegenAnimation.Part.DamageLevel.SKIN));
            if (bodyActive) bodyPartsAttachment.getPart("body").ifPresent(part -> part.setDamageLevel(PlayerRegenAnimation.Part.DamageLevel.SKIN));
            if (armsActive)
            {
                bodyPartsAttachment.getPart("left_arm").ifPresent(part -> part.setDamageLevel(PlayerRegenAnimation.Part.DamageLevel.SKIN));
                bodyPartsAttachment.getPart("right_arm").ifPresent(part -> part.setDamageLevel(PlayerRegenAnimation.Part.DamageLevel.SKIN));
            }
            if (legsActive)
            {
                bodyPartsAttachment.getPart("left_leg").ifPresent(part -> part.setDamageLevel(PlayerRegenAnimation.Part.DamageLevel.SKIN));
                bodyPartsAttachment.getPart("right_leg").ifPresent(part -> part.setDamageLevel(PlayerRegenAnimation.Part.DamageLevel.SKIN));
            }
        }

        // Heals 1 health whenever the counter is a multiple of 15, so at most 25 times (15 to 375)
        // before the counter reaches 380.
        if (tickCount % 15 == 0)
        {
            player.heal(1f);
        }
    }

    @Override
    public void runAfterAnimation(Level level, Player player)
    {
        PlayerBodyPartsAttachment bodyPartsAttachment = player.getData(AttachmentsRegistry.PLAYER_BODY_PARTS);
        // Sets every part's damage level back to NONE once the regrowth ends.
        bodyPartsAttachment.getParts().forEach(part -> part.setDamageLevel(PlayerRegenAnimation.Part.DamageLevel.NONE));

        PlayerComplexAnimationAttachment attachment = player.getData(AttachmentsRegistry.PLAYER_COMPLEX_ANIMATION);
        // Hands the player over to the follow-up regen animation.
        attachment.setComplexPlayerAnimation(ComplexAnimationRegistry.REGEN_ANIMATION);
    }

    public int getTickCount()
    {
        return tickCount;
    }

    @Override
    public boolean markRemove()
    {
        // True from tick 380, which is 55 ticks after the last skin fade ends at 325.
        return this.tickCount >= 380;
    }

    @Override
    public void reset() {
        this.tickCount = 0;
    }

    @Override
    public ComplexPlayerAnimation copy() {
        PlayerRegenFromExplosionAnimation copy = new PlayerRegenFromExplosionAnimation();

        // The copy restarts at tick zero with an empty part list, whatever this instance's
        // progress.
        copy.tickCount = 0;
        return copy;
    }

    @Override
    public @UnknownNullability CompoundTag serializeNBT(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        // Only the counter is persisted; the part list is client render state that is rebuilt from
        // the model on demand.
        tag.putInt("tickCount", this.tickCount);

        return tag;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag compoundTag)
    {
        // CompoundTag.getInt yields 0 for a missing key, so an absent value restarts the
        // animation.
        this.tickCount = compoundTag.getInt("tickCount");
    }

    /**
     * Bundles one limb's skeleton, muscle and ordinary model parts with the tick its group starts;
     * name selects the head and body special cases in render.
     */
    @OnlyIn(Dist.CLIENT)
    record Part(String name, ModelPart bone, ModelPart muscle, ModelPart heal, int startTick) {}
}
