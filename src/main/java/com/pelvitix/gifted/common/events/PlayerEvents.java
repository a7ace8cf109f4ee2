/*
 * Game-bus event handlers tie a player's per-limb damage state and serums to play and to
 * rendering. Interactions are cancelled when the arm for the used hand is at BONE level. A lethal
 * explosion or fire death is cancelled for a player holding the regeneration serum: the body parts
 * are stripped, health is set to 5, a regen animation starts, and both attachments are synced to
 * every client. Size events shrink the hitbox as legs and torso are lost, and client hooks lower,
 * hide or tint the model and draw first-person arms by damage layer or as a custom arm effect. The
 * Pre and Post player-render handlers must pair so the blend and shader color changes are undone.
 */
package com.pelvitix.gifted.common.events;

import com.pelvitix.gifted.GiftedPlayerModel;
import com.pelvitix.gifted.ModelPartRenderIgnoreVisibility;
import com.pelvitix.gifted.client.animation.PlayerRegenAnimation;
import com.pelvitix.gifted.client.playerarms.CustomPlayerArm;
import com.pelvitix.gifted.client.playerarms.CustomPlayerArmTypes;
import com.pelvitix.gifted.common.abilities.PlasmaFists;
import com.pelvitix.gifted.common.attachments.PlayerBodyPartsAttachment;
import com.pelvitix.gifted.common.attachments.PlayerComplexAnimationAttachment;
import com.pelvitix.gifted.common.attachments.PlayerSerumsAttachment;
import com.pelvitix.gifted.common.networking.PlayerBodyPartsSyncPacket;
import com.pelvitix.gifted.common.networking.PlayerComplexAnimSyncPacket;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;
import com.pelvitix.gifted.core.registry.ComplexAnimationRegistry;
import com.pelvitix.gifted.core.registry.SerumRegistry;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderArmEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.event.entity.EntityEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * All handlers are static and read their state from player attachments plus the static maps
 * CustomPlayerArm.activeEffect and PlasmaFists.data.
 */
@EventBusSubscriber(modid = "gifted", bus = EventBusSubscriber.Bus.GAME)
public class PlayerEvents {

    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        // AttackEntityEvent carries no hand, so an attack is always checked against the main hand.
        event.setCanceled(!canPlayerInteract(event.getEntity(), InteractionHand.MAIN_HAND));
    }

    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        // This and the three handlers below test the hand reported by the event, so an off-hand
        // use is judged by the other arm.
        event.setCanceled(!canPlayerInteract(event.getEntity(), event.getHand()));
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        event.setCanceled(!canPlayerInteract(event.getEntity(), event.getHand()));
    }

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        event.setCanceled(!canPlayerInteract(event.getEntity(), event.getHand()));
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        event.setCanceled(!canPlayerInteract(event.getEntity(), event.getHand()));
    }

    /**
     * Maps the hand to a physical arm: the main hand is the player's main arm and the off hand is
     * its opposite. For example, a left-handed player using the off hand is checked against
     * "right_arm". Returns false only when that part exists and is at BONE; a missing part or any
     * other level allows the action.
     */
    private static boolean canPlayerInteract(Player player, InteractionHand hand) {
        PlayerBodyPartsAttachment bodyPartsAttachment = player.getData(AttachmentsRegistry.PLAYER_BODY_PARTS);
        boolean mainHand = hand == InteractionHand.MAIN_HAND;
        HumanoidArm humanoidarm = mainHand ? player.getMainArm() : player.getMainArm().getOpposite();
        Optional<PlayerRegenAnimation.Part> part = humanoidarm == HumanoidArm.LEFT ? bodyPartsAttachment.getPart("left_arm") : bodyPartsAttachment.getPart("right_arm");
        if (part.isPresent()) {
            if (part.get().getDamageLevel() == PlayerRegenAnimation.Part.DamageLevel.BONE) {
                return false;
            }
        }
        return true;
    }

    @SubscribeEvent
    public static void onPlayerDie(LivingDeathEvent event) {
        if (event.getEntity() instanceof Player player) {
            PlayerSerumsAttachment serumsAttachment = player.getData(AttachmentsRegistry.PLAYER_SERUMS);
            // Without a serum whose id equals the regeneration serum's id, the handler returns and
            // the death goes ahead normally.
            if (serumsAttachment.getSerums().stream().noneMatch(serum -> serum.id().equals(SerumRegistry.REGENERATION.get().id())))
                return;
            PlayerBodyPartsAttachment bodyPartsAttachment = player.getData(AttachmentsRegistry.PLAYER_BODY_PARTS);
            // Times are game ticks, so the 200-tick cooldown below is 10 seconds at 20 ticks per
            // second. For example, a last regen at tick 1000 and a death at tick 1150 gives 150 <
            // 200, so the handler returns without cancelling and the player dies.
            long currentTime = player.level().getGameTime();
            long lastRegenTime = bodyPartsAttachment.getLastRegen();
            long lastLavaTime = bodyPartsAttachment.getTimeInLava();

            // Counts as explosive either by damage type or when a creeper is the direct source
            // entity.
            if (event.getSource().is(DamageTypes.EXPLOSION) || event.getSource().is(DamageTypes.PLAYER_EXPLOSION) || event.getSource().getDirectEntity() instanceof Creeper) {
                if (currentTime - lastRegenTime < 200) return;
                // The head is left at MUSCLE while every other part is set to BONE.
                bodyPartsAttachment.getParts().forEach(part -> {
                    if (part.getName().equals("head")) {
                        part.setDamageLevel(PlayerRegenAnimation.Part.DamageLevel.MUSCLE);
                    } else {
                        part.setDamageLevel(PlayerRegenAnimation.Part.DamageLevel.BONE);
                    }
                });
                // Stamped before the sync packet is built from the attachment, and it starts the
                // 200-tick window that blocks the next regen.
                bodyPartsAttachment.setLastRegen(player.level().getGameTime());
                PacketDistributor.sendToAllPlayers(new PlayerBodyPartsSyncPacket(bodyPartsAttachment, player.getStringUUID()));
                // Cancelling the event at the end keeps the player alive, and health is reset to 5
                // so they are not left at zero.
                player.setHealth(5f);

                PlayerComplexAnimationAttachment complexAnimationAttachment = player.getData(AttachmentsRegistry.PLAYER_COMPLEX_ANIMATION);
                complexAnimationAttachment.setComplexPlayerAnimation(ComplexAnimationRegistry.REGEN_FROM_EXPLOSION_ANIMATION);
                // The animation attachment travels as NBT serialized with the player's registry
                // access, keyed by the UUID string so each client can find the player.
                PacketDistributor.sendToAllPlayers(new PlayerComplexAnimSyncPacket(complexAnimationAttachment.serializeNBT(player.registryAccess()), player.getStringUUID()));
                event.setCanceled(true);
            }
            // Runs separately from the explosion branch and has its own cooldown check against the
            // same earlier reading of the last regen time.
            if (event.getSource().is(DamageTypes.LAVA) || event.getSource().is(DamageTypes.IN_FIRE) || event.getSource().is(DamageTypes.ON_FIRE)) {
                if (currentTime - lastRegenTime < 200) return;
                // Every part, the head included, is set to MUSCLE.
                bodyPartsAttachment.getParts().forEach(part -> {
                    part.setDamageLevel(PlayerRegenAnimation.Part.DamageLevel.MUSCLE);
                });
                bodyPartsAttachment.setLastRegen(player.level().getGameTime());
                // The time in lava is stamped with the same tick as the regen.
                bodyPartsAttachment.setTimeInLava(player.level().getGameTime());
                PacketDistributor.sendToAllPlayers(new PlayerBodyPartsSyncPacket(bodyPartsAttachment, player.getStringUUID()));
                player.setHealth(5f);
                PlayerComplexAnimationAttachment complexAnimationAttachment = player.getData(AttachmentsRegistry.PLAYER_COMPLEX_ANIMATION);
                complexAnimationAttachment.setComplexPlayerAnimation(ComplexAnimationRegistry.REGEN_FROM_LAVA_ANIMATION);
                PacketDistributor.sendToAllPlayers(new PlayerComplexAnimSyncPacket(complexAnimationAttachment.serializeNBT(player.registryAccess()), player.getStringUUID()));
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void changePlayerDimensions(EntityEvent.Size event) {
        if (event.getEntity() instanceof Player player) {
            PlayerBodyPartsAttachment bodyPartsAttachment = event.getEntity().getData(AttachmentsRegistry.PLAYER_BODY_PARTS);
            List<PlayerRegenAnimation.Part> parts = bodyPartsAttachment.getParts();
            // A part counts as present when its damage level id is at or below MUSCLE's, which
            // relies on the DamageLevel ids rising with damage. For example, body at MUSCLE and
            // both legs at BONE gives torsoVisible true and legsVisible false.
            boolean torsoVisible = parts.stream().anyMatch(p -> p.getName().equals("body") && p.getDamageLevel().id() <= PlayerRegenAnimation.Part.DamageLevel.MUSCLE.id());
            boolean legsVisible = parts.stream().anyMatch(p -> (p.getName().equals("left_leg") || p.getName().equals("right_leg")) && p.getDamageLevel().id() <= PlayerRegenAnimation.Part.DamageLevel.MUSCLE.id());

            // If either leg is present, the event keeps its size and any forced pose is cleared so
            // normal pose handling resumes.
            if (legsVisible) {
                if (player.getForcedPose() != null) {
                    player.setForcedPose(null);
                }
                return;
            }

            if (torsoVisible) {
                // The width is kept and the height becomes 1.1, and the pose is pinned to STANDING
                // so it cannot change while the legs are missing.
                event.setNewSize(EntityDimensions.scalable(event.getOldSize().width(), 1.1f));
                player.setForcedPose(Pose.STANDING);
            } else {
                // With neither torso nor legs present, only a 0.45-tall box remains.
                event.setNewSize(EntityDimensions.scalable(event.getOldSize().width(), 0.45f));
                player.setForcedPose(Pose.STANDING);
            }
        }
    }

    /**
     * Handlers here are registered only on the client distribution.
     */
    @EventBusSubscriber(modid = "gifted", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
    public static class Client {
        @OnlyIn(Dist.CLIENT)
        @SubscribeEvent
        public static void playerRender(RenderPlayerEvent.Pre event) {
            Player player = event.getEntity();
            PlayerSerumsAttachment serumsAttachment = player.getData(AttachmentsRegistry.PLAYER_SERUMS);

            if (serumsAttachment.getSerums().stream().anyMatch(serum -> serum.id().equals(SerumRegistry.PHASE_SHIFT.get().id()))) {
                // The blend and shader color set here are restored in playerRenderPost.
                RenderSystem.enableBlend();
                RenderSystem.defaultBlendFunc();
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 0.7F); // 70% opacity
            }
            PlayerComplexAnimationAttachment complexAnimationAttachment = event.getEntity().getData(AttachmentsRegistry.PLAYER_COMPLEX_ANIMATION);
            // While any complex animation is set, every vanilla model part is hidden, except for
            // spectators; nothing in this handler turns them back on.
            if (complexAnimationAttachment.getComplexPlayerAnimation() != null && !event.getEntity().isSpectator()) {
                event.getRenderer().getModel().setAllVisible(false);

            }
            PlayerBodyPartsAttachment bodyPartsAttachment = event.getEntity().getData(AttachmentsRegistry.PLAYER_BODY_PARTS);

            PoseStack poseStack = event.getPoseStack();
            List<PlayerRegenAnimation.Part> parts = bodyPartsAttachment.getParts();
            // Uses the same presence test as changePlayerDimensions, so the render offset follows
            // the hitbox case.
            boolean torsoVisible = parts.stream().anyMatch(p -> p.getName().equals("body") && p.getDamageLevel().id() <= PlayerRegenAnimation.Part.DamageLevel.MUSCLE.id());
            boolean legsVisible = parts.stream().anyMatch(p -> (p.getName().equals("left_leg") || p.getName().equals("right_leg")) && p.getDamageLevel().id() <= PlayerRegenAnimation.Part.DamageLevel.MUSCLE.id());

            // With legs present, no offset is applied.
            if (legsVisible) {
                return;
            }

            if (torsoVisible) {
                // The shift moves the model down through the event's pose stack, by 0.7 when only
                // the torso remains and by 1.4 when neither remains, so it sits on the shrunken
                // box.
                poseStack.translate(0, -0.7, 0);
            } else {
                poseStack.translate(0, -1.4, 0);
            }
        }

        @OnlyIn(Dist.CLIENT)
        @SubscribeEvent
        public static void playerRenderPost(RenderPlayerEvent.Post event) {
            // Uses the same serum test as the Pre handler, so the blend and shader color are reset
            // only when that handler changed them.
            if (event.getEntity().getData(AttachmentsRegistry.PLAYER_SERUMS).getSerums().stream().anyMatch(serum -> serum.id().equals(SerumRegistry.PHASE_SHIFT.get().id()))) {
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
                RenderSystem.disableBlend();
            }
        }

        @OnlyIn(Dist.CLIENT)
        @SubscribeEvent
        public static void playerHandRenderer(RenderHandEvent event) {
            Player player = Minecraft.getInstance().player;
            PlayerBodyPartsAttachment bodyPartsAttachment = player.getData(AttachmentsRegistry.PLAYER_BODY_PARTS);
            boolean mainHand = event.getHand() == InteractionHand.MAIN_HAND;
            HumanoidArm humanoidarm = mainHand ? player.getMainArm() : player.getMainArm().getOpposite();
        }
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void playerArmRenderer(RenderArmEvent event) {
        if (event.getPlayer() != Minecraft.getInstance().player || Minecraft.getInstance().options.getCameraType() != CameraType.FIRST_PERSON) return;
        PlayerBodyPartsAttachment bodyPartsAttachment = event.getPlayer().getData(AttachmentsRegistry.PLAYER_BODY_PARTS);
        // The arm comes from the event, not from a hand, so each side looks up its own part.
        Optional<PlayerRegenAnimation.Part> part = event.getArm() == HumanoidArm.LEFT ? bodyPartsAttachment.getPart("left_arm") : bodyPartsAttachment.getPart("right_arm");
        if (part.isPresent()) {
            EntityRenderer<? super AbstractClientPlayer> renderer = Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(event.getPlayer());
            if (renderer instanceof PlayerRenderer playerRenderer) {

                if (playerRenderer.getModel() instanceof GiftedPlayerModel<AbstractClientPlayer> giftedPlayerModel) {
                    // -1 is packed ARGB with every bit set, which is opaque white. Phase shift
                    // uses alpha 0x4E, which is 78/255 or about 31% opacity.
                    int color = -1;
                    PlayerSerumsAttachment serumsAttachment = event.getPlayer().getData(AttachmentsRegistry.PLAYER_SERUMS);
                    if (serumsAttachment.getSerums().stream().anyMatch(serum -> serum.id().equals(SerumRegistry.PHASE_SHIFT.get().id()))) {
                        color = 0x4EFFFFFF;
                    }

                    // A ClientPart is rebuilt every frame from the part name and bound to the
                    // model to get its skin, outer, muscle and bone pieces.
                    PlayerRegenAnimation.ClientPart clientPart = new PlayerRegenAnimation.ClientPart(part.get().getName());
                    clientPart.bindModels(giftedPlayerModel);
                    // Undamaged arms draw the skin and outer layer with the player's own texture.
                    // Routing the cast through Object lets it compile whatever interfaces
                    // ModelPart declares, and it succeeds at runtime only if the part's class
                    // implements ModelPartRenderIgnoreVisibility.
                    if (part.get().getDamageLevel() == PlayerRegenAnimation.Part.DamageLevel.NONE) {

                        VertexConsumer vertexConsumer = event.getMultiBufferSource().getBuffer(RenderType.entityTranslucent(playerRenderer.getTextureLocation(event.getPlayer())));

                        ((ModelPartRenderIgnoreVisibility)(Object)clientPart.skin()).renderIgnoringVisibility(event.getPoseStack(), vertexConsumer, event.getPackedLight(), OverlayTexture.NO_OVERLAY, color);
                        ((ModelPartRenderIgnoreVisibility)(Object)clientPart.outer()).renderIgnoringVisibility(event.getPoseStack(), vertexConsumer, event.getPackedLight(), OverlayTexture.NO_OVERLAY, color);
                    }

                    // At SKIN the skin is gone, so the muscle piece is drawn with the muscle
                    // texture.
                    if (part.get().getDamageLevel() == PlayerRegenAnimation.Part.DamageLevel.SKIN) {
                        VertexConsumer vertexConsumer = event.getMultiBufferSource().getBuffer(RenderType.entityTranslucent(ResourceLocation.fromNamespaceAndPath("gifted", "textures/entity/player/player_muscles.png")));

                        clientPart.muscle().render(event.getPoseStack(), vertexConsumer, event.getPackedLight(), OverlayTexture.NO_OVERLAY, color);
                    }

                    // At MUSCLE only the skeleton piece is drawn; at BONE no layer is drawn at
                    // all.
                    if (part.get().getDamageLevel() == PlayerRegenAnimation.Part.DamageLevel.MUSCLE) {
                        VertexConsumer vertexConsumer = event.getMultiBufferSource().getBuffer(RenderType.entityTranslucent(ResourceLocation.fromNamespaceAndPath("gifted", "textures/entity/player/player_skeleton.png")));

                        clientPart.bone().render(event.getPoseStack(), vertexConsumer, event.getPackedLight(), OverlayTexture.NO_OVERLAY, color);
                    }
                }

                // Resolves the custom arm: the active effect defaults to null, and active plasma
                // fists replace it unless the existing effect reports isForce. For example, a
                // forced effect with plasma active keeps the effect; a null effect with plasma
                // active becomes the plasma arm.
                CustomPlayerArm customPlayerArm = CustomPlayerArm.activeEffect.getOrDefault(event.getPlayer(), null);
                if (PlasmaFists.data.containsKey(event.getPlayer()) && PlasmaFists.data.get(event.getPlayer()).active) {
                    CustomPlayerArm plasma = CustomPlayerArmTypes.PLASMA_FIST.getArmSupplier().get();
                    if (customPlayerArm != null) {
                        if (!customPlayerArm.isForce()) {
                            customPlayerArm = plasma;
                        }
                    } else {
                        customPlayerArm = plasma;
                    }
                }
                // Without a custom arm the event is not cancelled, so the vanilla arm still
                // renders after any damage layer drawn above.
                if (customPlayerArm == null) return;
                renderSpecialHand(event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight(), Minecraft.getInstance().getTimer().getGameTimeDeltaTicks(), Minecraft.getInstance().player, customPlayerArm, playerRenderer.getModel().rightSleeve, event.getArm());
                // Cancelled only after the custom arm has drawn, so the vanilla arm is not drawn
                // over it.
                event.setCanceled(true);
            }
        }

    }

    @OnlyIn(Dist.CLIENT)
    private static void renderSpecialHand(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, float partialTick, AbstractClientPlayer player, CustomPlayerArm customPlayerArm, ModelPart sleevePart, HumanoidArm humanoidArm) {
        {
            PlayerRenderer playerrenderer = (PlayerRenderer)Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(player);
            PlayerModel<AbstractClientPlayer> playermodel = playerrenderer.getModel();
            customPlayerArm.renderFirstPerson(poseStack, bufferSource, packedLight, player, playermodel, player.getSkin().model() == PlayerSkin.Model.SLIM, humanoidArm);
        }
    }


    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onRenderPlayer(RenderPlayerEvent.Pre event) {
        CustomPlayerArm customPlayerArm = CustomPlayerArm.activeEffect.getOrDefault(event.getEntity(), null);
        if (PlasmaFists.data.containsKey(event.getEntity()) && PlasmaFists.data.get(event.getEntity()).active) {
            CustomPlayerArm plasma = CustomPlayerArmTypes.PLASMA_FIST.getArmSupplier().get();
            if (customPlayerArm != null) {
                if (!customPlayerArm.isForce()) {
                    customPlayerArm = plasma;
                }
            } else {
                customPlayerArm = plasma;
            }
        }
        if (customPlayerArm == null) return;
        customPlayerArm.renderEffects((AbstractClientPlayer) event.getEntity(), event.getRenderer(), event.getPartialTick());
    }
}
