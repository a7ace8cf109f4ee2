/*
 * Plays a short regrowth tied to lava. tick stops the player burning and sets invulnerability from
 * how long ago the stored lava time was. It advances the shared counter only while the player is
 * out of lava, or in lava once the count has already begun. render uses that counter each frame to
 * layer skeleton, a 30-tick muscle fade and skin fades on all parts at once, with body skin
 * starting at 30 and the rest at 65. markRemove ends it after tick 100, and runAfterAnimation
 * drops invulnerability, clears damage levels and switches to REGEN_ANIMATION.
 */
package com.pelvitix.gifted.client.animation;

import com.pelvitix.gifted.GiftedPlayerModel;
import com.pelvitix.gifted.ModelPartRenderIgnoreVisibility;
import com.pelvitix.gifted.common.attachments.PlayerBodyPartsAttachment;
import com.pelvitix.gifted.common.attachments.PlayerComplexAnimationAttachment;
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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FastColor;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.UnknownNullability;

public class PlayerRegenFromLavaAnimation implements ComplexPlayerAnimation
{
    /**
     * Ticks of regrowth progress; it stays at 0 until the player has been out of lava for a tick.
     */
    private int tickCount = 0;
    /**
     * Filled from the model on the first render call; the List.of result is never empty, so
     * building the list and hiding the model happen only once per instance.
     */
    List<Part> parts = new ArrayList<>();

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void render(PlayerModel<?> model, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, AbstractClientPlayer entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch)
    {
        PlayerBodyPartsAttachment bodyPartsAttachment = entity.getData(AttachmentsRegistry.PLAYER_BODY_PARTS);

        if (model instanceof GiftedPlayerModel<?> giftedPlayerModel)
        {
            // The muscle regen overlay fades over 30 ticks.
            int fadeOutTime = 30;

            if (parts.isEmpty())
            {
                parts = List.of(
                        new Part("head", giftedPlayerModel.bone_head, giftedPlayerModel.muscles_head, giftedPlayerModel.head, 0),
                        new Part("body", giftedPlayerModel.bone_body, giftedPlayerModel.muscles_Body, giftedPlayerModel.body, 0),
                        new Part("left_arm", giftedPlayerModel.bone_left_leg, giftedPlayerModel.muscles_left_leg, giftedPlayerModel.leftLeg, 0),
                        new Part("right_arm", giftedPlayerModel.bone_right_leg, giftedPlayerModel.muscles_right_leg, giftedPlayerModel.rightLeg, 0),
                        new Part("left_leg", giftedPlayerModel.bone_left_arm, giftedPlayerModel.muscles_left_arm, giftedPlayerModel.leftArm, 0),
                        new Part("right_arm", giftedPlayerModel.bone_right_arm, giftedPlayerModel.muscles_right_arm, giftedPlayerModel.rightArm, 0)
                );

                // The ordinary model parts are hidden only once, when the list is built; the skin
                // layer later draws them through renderIgnoringVisibility.
                giftedPlayerModel.setAllVisible(false);
            }

            for (Part part : parts)
            {
                int localTick = tickCount - part.startTick();

                // Every start tick is 0 and the counter never goes below 0, so no part is skipped
                // and every bone is drawn from the first frame.
                if (localTick < 0) continue;

                VertexConsumer buffer = bufferSource.getBuffer(RenderType.entityTranslucent(ResourceLocation.fromNamespaceAndPath("gifted", "textures/entity/player/player_skeleton.png")));
                part.bone().render(poseStack, buffer, packedLight, OverlayTexture.NO_OVERLAY, -1);

                if (localTick < fadeOutTime)
                {
                    float alpha = 1.0f - (float) localTick / fadeOutTime;
                    // At tick 15, alpha = 1 - 15/30 = 0.5, and floor(0.5 * 255) = 127 becomes the
                    // alpha byte on white.
                    int alphaColor = FastColor.ARGB32.color(Mth.floor(alpha * 255), -1);

                    buffer = bufferSource.getBuffer(RenderType.dragonExplosionAlpha(ResourceLocation.fromNamespaceAndPath("gifted", "textures/entity/player/player_muscles_regen.png")));
                    part.muscle().render(poseStack, buffer, packedLight, OverlayTexture.NO_OVERLAY, alphaColor);

                    // The solid muscle decal under the fading overlay keeps the muscle visible
                    // while the overlay fades.
                    buffer = bufferSource.getBuffer(RenderType.entityDecal(ResourceLocation.fromNamespaceAndPath("gifted", "textures/entity/player/player_muscles.png")));

                    part.muscle().render(poseStack, buffer, packedLight, OverlayTexture.pack(0, false), -1);
                }

                if (localTick >= fadeOutTime)
                {
                    // After tick 30, only the plain translucent muscle is drawn.
                    buffer = bufferSource.getBuffer(RenderType.entityTranslucent(ResourceLocation.fromNamespaceAndPath("gifted", "textures/entity/player/player_muscles.png")));

                    part.muscle().render(poseStack, buffer, packedLight, OverlayTexture.pack(0, false), -1);
                }

                /*
                 * =========================
                 * ФАЗА 3 — SKIN
                 * =========================
                 */
                int skinStartTick = 0 + fadeOutTime;
                // Skin starts at 0 + 30 = 30, and each skin fade lasts 35 ticks.
                int skinFadeTime = 35;
                int skinLocalTick = tickCount - skinStartTick;

// Задержка для конкретной части
                boolean isBody = part.name().equals("body");
                // The body fades in from 30 to 65; other parts start one fade later and run from
                // 65 to 100.
                int healStartDelay = isBody ? 0 : skinFadeTime;
                int partSkinStartTick = skinStartTick + healStartDelay;
                int partSkinLocalTick = tickCount - partSkinStartTick;

                // Inclusive range: at tick 100 a non-body part is at local tick 35, so t = 1 and
                // alpha is 0; from tick 101 only plain skin is drawn, and that is also the first
                // tick markRemove reports true.
                if (partSkinLocalTick >= 0 && partSkinLocalTick <= skinFadeTime)
                {
                    float t = (float) partSkinLocalTick / skinFadeTime;
                    t = Mth.clamp(t, 0f, 1f);

                    float alpha = 1.0f - t;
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
    public void tick(Level level, Player player)
    {
        // Clears burning on every tick while this animation runs.
        player.setRemainingFireTicks(0);

        PlayerBodyPartsAttachment bodyPartsAttachment = player.getData(AttachmentsRegistry.PLAYER_BODY_PARTS);
        for (PlayerRegenAnimation.Part part : bodyPartsAttachment.getParts())
        {
            part.update();
        }

        // Ticks since the stored lava entry time; after the reset to -1 this becomes game time +
        // 1.
        long ticksInLava = player.level().getGameTime() - bodyPartsAttachment.getTimeInLava();

        // Invulnerable only within 100 ticks of that stored time.
        if (ticksInLava < 100)
        {
            player.setInvulnerable(true);
        } else
        {
            player.setInvulnerable(false);
        }

        // Out of lava, the counter advances, invulnerability is dropped and the lava time is reset
        // to -1, so later ticks measure against -1.
        if (!player.isInFluidType(Fluids.LAVA.getFluidType()))
        {
            tickCount++;
            player.setInvulnerable(false);
            bodyPartsAttachment.setTimeInLava(-1L);

            if (tickCount % 15 == 0)
            {
                player.heal(1f);
            }
        } else if (player.isInFluidType(Fluids.LAVA.getFluidType()))
        {
            // In lava, progress continues only once the counter has left 0; a player who has not
            // yet left lava stays at tick 0, with bones shown and muscles fully overlaid.
            if (tickCount > 0)
            {
                tickCount++;
                player.setInvulnerable(false);
                bodyPartsAttachment.setTimeInLava(-1L);

                // Heals 1 health at multiples of 15 in either branch: 15, 30, ... 90, so six heals
                // before removal after 100.
                if (tickCount % 15 == 0)
                {
                    player.heal(1f);
                }
            }
        }
    }

    @Override
    public void runAfterAnimation(Level level, Player player)
    {
        // Removes any invulnerability left from the lava window before handing over.
        player.setInvulnerable(false);

        PlayerBodyPartsAttachment bodyPartsAttachment = player.getData(AttachmentsRegistry.PLAYER_BODY_PARTS);
        // Sets every part's damage level back to NONE once the regrowth is complete.
        bodyPartsAttachment.getParts().forEach(part -> part.setDamageLevel(PlayerRegenAnimation.Part.DamageLevel.NONE));

        PlayerComplexAnimationAttachment attachment = player.getData(AttachmentsRegistry.PLAYER_COMPLEX_ANIMATION);
        // Continues into the shared regen animation, as the explosion variant does.
        attachment.setComplexPlayerAnimation(ComplexAnimationRegistry.REGEN_ANIMATION);
    }

    @Override
    public boolean markRemove() {
        // True from tick 101, once the last skin fade (65 to 100) has completed.
        return this.tickCount > 100;
    }

    @Override
    public void reset() {
        tickCount = 0;
    }

    @Override
    public ComplexPlayerAnimation copy() {
        PlayerRegenFromLavaAnimation copy = new PlayerRegenFromLavaAnimation();

        // The copy keeps the current progress; its part list starts empty and is rebuilt on the
        // next render.
        copy.tickCount = this.tickCount;
        return copy;
    }

    @Override
    public @UnknownNullability CompoundTag serializeNBT(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        // Only the counter is persisted; render state is rebuilt from the model.
        tag.putInt("tickCount", this.tickCount);

        return tag;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag compoundTag) {
        // CompoundTag.getInt returns 0 for a missing key, which restarts progress.
        this.tickCount = compoundTag.getInt("tickCount");
    }

    /**
     * Bundles one limb's skeleton, muscle and ordinary model parts with its start tick; name picks
     * out the body for its earlier skin fade.
     */
    @OnlyIn(Dist.CLIENT)
    record Part(String name, ModelPart bone, ModelPart muscle, ModelPart heal, int startTick) {

    }
}
