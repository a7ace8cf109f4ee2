/*
 * Draws and advances per-body-part regeneration for a player. Each part's damage level,
 * regeneration flag and tick live in a player attachment. On the server, tick counts a
 * regenerating part up and steps its damage one level down every 30 ticks. On the client, render
 * uses each part's level to pick which model layer and texture to draw. Part holds that state and
 * encodes it as a Codec for saving and a StreamCodec for the network, while ClientPart maps a part
 * name to layers of a GiftedPlayerModel.
 */
package com.pelvitix.gifted.client.animation;

import com.pelvitix.gifted.GiftedPlayerModel;
import com.pelvitix.gifted.ModelPartRenderIgnoreVisibility;
import com.pelvitix.gifted.common.attachments.PlayerBodyPartsAttachment;
import com.pelvitix.gifted.common.attachments.PlayerSerumsAttachment;
import com.pelvitix.gifted.common.networking.PlayerBodyPartsSyncPacket;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;
import com.pelvitix.gifted.core.registry.SerumRegistry;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

import javax.annotation.Nullable;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.ByIdMap;
import net.minecraft.util.FastColor;
import net.minecraft.util.Mth;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.UnknownNullability;

/**
 * Never marks itself for removal and has priority 0; its render and tick work from the player's
 * attachments rather than from its own fields.
 */
public class PlayerRegenAnimation implements ComplexPlayerAnimation {


    /**
     * Counts tick calls since creation or the last reset, and is the only field that is serialized
     * and copied.
     */
    private int tickCount = 0;


    /**
     * Filled lazily on the first render with a GiftedPlayerModel, and empty on every new instance,
     * copies included.
     */
    List<ClientPart> clientPart = new ArrayList<>();

    /**
     * Linear search by name; returns null when no entry matches, including before the first render
     * has filled the list.
     */
    @OnlyIn(Dist.CLIENT)
    public ClientPart getClientPart(String name) {
        return clientPart.stream().filter(part -> part.name.equals(name)).findFirst().orElseGet(() -> null);
    }


    @Override
    public int getPriority() {
        return 0;
    }

    /**
     * For each part in the body-parts attachment, draws the layer its damage level leaves exposed:
     * MUSCLE shows the bone, SKIN the muscle, NONE the skin, and BONE draws nothing. A
     * regenerating part also gets, during the first 30 ticks of its current level, a fading regen
     * texture over the layer growing back. Models that are not a GiftedPlayerModel get nothing
     * drawn.
     */
    @Override
    @OnlyIn(Dist.CLIENT)
    public void render(PlayerModel<?> model, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, AbstractClientPlayer entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        var bodyPartsAttachment = entity.getData(AttachmentsRegistry.PLAYER_BODY_PARTS);

        if (model instanceof GiftedPlayerModel<?> giftedPlayerModel) {
            // Built only once per instance; bindModels overwrites the layer references right
            // after, so after the first frame only the names set here matter.
            if (clientPart.isEmpty()){
                clientPart = new ArrayList<>(
                        List.of(
                                new ClientPart("head", giftedPlayerModel.bone_head, giftedPlayerModel.muscles_head, giftedPlayerModel.head, giftedPlayerModel.hat),
                                new ClientPart("body", giftedPlayerModel.bone_body, giftedPlayerModel.muscles_Body, giftedPlayerModel.body, giftedPlayerModel.jacket),
                                new ClientPart("left_arm", giftedPlayerModel.bone_left_arm, giftedPlayerModel.muscles_left_arm, giftedPlayerModel.leftArm, giftedPlayerModel.leftSleeve),
                                new ClientPart("right_arm", giftedPlayerModel.bone_right_arm, giftedPlayerModel.muscles_right_arm, giftedPlayerModel.rightArm, giftedPlayerModel.rightSleeve),
                                new ClientPart("left_leg", giftedPlayerModel.bone_left_leg, giftedPlayerModel.muscles_left_leg, giftedPlayerModel.leftLeg, giftedPlayerModel.leftPants),
                                new ClientPart("right_leg", giftedPlayerModel.bone_right_leg, giftedPlayerModel.muscles_right_leg, giftedPlayerModel.rightLeg, giftedPlayerModel.rightPants)
                        ));

            }
            // Rebound every frame, so parts follow the model this renderer draws now, also after a
            // resource reload has built new player models.
            clientPart.forEach(part -> part.bindModels(giftedPlayerModel));

            // -1 is opaque white, so textures draw untinted; the phase-shift case keeps white but
            // sets alpha to 78 of 255, about 31% opacity.
            int color = -1;
        var serumAttachment = entity.getData(AttachmentsRegistry.PLAYER_SERUMS);
        // The player counts as phase-shifted when any serum in the attachment has the PHASE_SHIFT
        // id.
        if (!serumAttachment.getSerums().stream().filter(serum -> {
            return serum.id().equals(SerumRegistry.PHASE_SHIFT.get().id());
        }).toList().isEmpty()) {
            color = 0xFFFFFF | 78 << 24;
        }

            for (Part part : bodyPartsAttachment.getParts()) {

                // Returns from the whole render call, not just this part, so later parts and the
                // closing RenderSystem calls are skipped for that frame.
                if (getClientPart(part.name) == null) return;

                    // localTick is the number of ticks since the part's current level began
                    // regenerating; fadeTime matches the 30-tick step the server uses in tick.
                    int localTick = part.getTick();
                    int fadeTime = 30;

                    Part.DamageLevel damageLevel = part.getDamageLevel();

                    // Idle part: draw the deepest layer still present, plus the outer layer when
                    // the part is fully healed.
                    if (!part.isRegenerating()) {
                        if (damageLevel == Part.DamageLevel.MUSCLE) {
                            // Translucent render types let the alpha in color take effect, so a
                            // phase-shifted player draws at reduced opacity.
                            var buffer = bufferSource.getBuffer(RenderType.entityTranslucent(ResourceLocation.fromNamespaceAndPath("gifted", "textures/entity/player/player_skeleton.png")));
                            getClientPart(part.name).bone().render(poseStack, buffer, packedLight, OverlayTexture.NO_OVERLAY,color);
                        }

                        if (damageLevel == Part.DamageLevel.SKIN) {
                            var buffer = bufferSource.getBuffer(RenderType.entityTranslucent(ResourceLocation.fromNamespaceAndPath("gifted", "textures/entity/player/player_muscles.png")));
                            getClientPart(part.name).muscle().render(poseStack, buffer, packedLight, OverlayTexture.pack(0, false),color);
                        }

                        if (damageLevel == Part.DamageLevel.NONE) {
                            var buffer = bufferSource.getBuffer(RenderType.entityTranslucent(entity.getSkin().texture()));
                            ((ModelPartRenderIgnoreVisibility) getClientPart(part.name).skin()).renderIgnoringVisibility(poseStack, buffer, packedLight, OverlayTexture.NO_OVERLAY,color);
                            ((ModelPartRenderIgnoreVisibility) getClientPart(part.name).outer()).renderIgnoringVisibility(poseStack, buffer, packedLight, OverlayTexture.NO_OVERLAY,color);
                        }
                    }

                    // Regenerating part: the same base layer as when idle, except that a NONE part
                    // shows no outer layer.
                    if (part.isRegenerating()) {
                        if (damageLevel == Part.DamageLevel.MUSCLE) {
                            var buffer = bufferSource.getBuffer(RenderType.entityTranslucent(ResourceLocation.fromNamespaceAndPath("gifted", "textures/entity/player/player_skeleton.png")));
                            getClientPart(part.name).bone().render(poseStack, buffer, packedLight, OverlayTexture.NO_OVERLAY,color);
                        }

                        if (damageLevel == Part.DamageLevel.SKIN) {
                            var buffer = bufferSource.getBuffer(RenderType.entityTranslucent(ResourceLocation.fromNamespaceAndPath("gifted", "textures/entity/player/player_muscles.png")));
                            getClientPart(part.name).muscle().render(poseStack, buffer, packedLight, OverlayTexture.NO_OVERLAY,color);
                        }

                        if (damageLevel == Part.DamageLevel.NONE) {
                            var buffer = bufferSource.getBuffer(RenderType.entityTranslucent(entity.getSkin().texture()));
                            ((ModelPartRenderIgnoreVisibility) getClientPart(part.name).skin()).renderIgnoringVisibility(poseStack, buffer, packedLight, OverlayTexture.NO_OVERLAY,color);
                        }
                        // The overlay alpha falls from 1 at tick 0 toward 0 at tick 30; for
                        // example, localTick 15 gives 1 - 15/30 = 0.5 and floor(0.5 * 255) = 127.
                        // regenColor keeps color's RGB with that alpha. From tick 30 on, only the
                        // base layer is drawn until the server steps the level.
                        if (localTick < fadeTime) {
                            float alpha = 1.0F - (float) localTick / fadeTime;
                            int regenColor = FastColor.ARGB32.color(Mth.floor(alpha * 255), color);

                            if (damageLevel == Part.DamageLevel.MUSCLE) {
                                // MUSCLE regrows the muscle layer: first the regen texture through
                                // dragonExplosionAlpha with the fading alpha, then the plain
                                // muscle texture as a decal on the same part at the base color.
                                var buffer = bufferSource.getBuffer(RenderType.dragonExplosionAlpha(ResourceLocation.fromNamespaceAndPath("gifted", "textures/entity/player/player_muscles_regen.png")));
                                getClientPart(part.name).muscle().render(poseStack, buffer, packedLight, OverlayTexture.NO_OVERLAY, regenColor);
                                buffer = bufferSource.getBuffer(RenderType.entityDecal(ResourceLocation.fromNamespaceAndPath("gifted", "textures/entity/player/player_muscles.png")));
                                getClientPart(part.name).muscle().render(poseStack, buffer, packedLight, OverlayTexture.pack(0, false),color);

                            }

                            // SKIN regrows the skin the same way, using the skin regen texture and
                            // then the player's own skin texture as a decal.
                            if (damageLevel == Part.DamageLevel.SKIN) {
                                var buffer = bufferSource.getBuffer(RenderType.dragonExplosionAlpha(ResourceLocation.fromNamespaceAndPath("gifted", "textures/entity/player/player_skin_regen.png")));
                                ((ModelPartRenderIgnoreVisibility) getClientPart(part.name).skin()).renderIgnoringVisibility(poseStack, buffer, packedLight, OverlayTexture.NO_OVERLAY, regenColor);
                                buffer = bufferSource.getBuffer(RenderType.entityDecal(entity.getSkin().texture()));
                                ((ModelPartRenderIgnoreVisibility) getClientPart(part.name).skin()).renderIgnoringVisibility(poseStack, buffer, packedLight, OverlayTexture.pack(0, false),color);
                            }

                            // A regenerating NONE part draws skin and outer here too, until the
                            // server's next tick stops its regeneration.
                            if (damageLevel == Part.DamageLevel.NONE) {
                                var buffer = bufferSource.getBuffer(RenderType.entityTranslucent(entity.getSkin().texture()));
                                ((ModelPartRenderIgnoreVisibility) getClientPart(part.name).skin()).renderIgnoringVisibility(poseStack, buffer, packedLight, OverlayTexture.NO_OVERLAY,color);
                                ((ModelPartRenderIgnoreVisibility) getClientPart(part.name).outer()).renderIgnoringVisibility(poseStack, buffer, packedLight, OverlayTexture.NO_OVERLAY,color);
                            }

                        }
                    }
                }
            // Leaves the shader color white and blending off for whatever renders after this
            // animation.
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            RenderSystem.disableBlend();
        }
        }


    

    /**
     * Runs on both sides: each regenerating part's tick counts up on every call, and on the client
     * that count is what the render fade reads. Only the server changes damage levels.
     */
    @Override
    public void tick(Level level, Player player) {

        var bodyAttachment = player.getData(AttachmentsRegistry.PLAYER_BODY_PARTS);

        for (Part part : bodyAttachment.getParts()) {

            part.update();
            // The server steps a regenerating part one level down after each 30-tick fade, and
            // stops it at NONE, whether or not any client draws the player; the body parts sync
            // carries the result to every client.
            if (!level.isClientSide && part.isRegenerating() && (part.getTick() >= 30 || part.getDamageLevel() == Part.DamageLevel.NONE)) {
                // Worked case: a part that starts regenerating at BONE becomes MUSCLE when its
                // tick reaches 30, then SKIN and NONE after 30 more ticks each. On the following
                // call its tick is 1 and the NONE branch stops it, 91 calls in all.
                switch (part.getDamageLevel()) {
                    case NONE -> part.stopRegeneration();
                    case SKIN -> part.setDamageLevel(Part.DamageLevel.NONE);
                    case MUSCLE -> part.setDamageLevel(Part.DamageLevel.SKIN);
                    case BONE -> part.setDamageLevel(Part.DamageLevel.MUSCLE);
                }
                // Resetting here restarts both the 30-tick count and the client fade for the new
                // level.
                part.resetTick();
            }
        }
        tickCount++;
    }

    @Override
    public void runAfterAnimation(Level level, Player player) {
    }

    /**
     * Always false, so the animation never asks to be removed.
     */
    @Override
    public boolean markRemove() {
        return false;
    }

    /**
     * Clears only tickCount; part state in the attachment is left as it is.
     */
    @Override
    public void reset() {
        this.tickCount = 0;
    }

    /**
     * The copy receives tickCount only; its clientPart list starts empty and is rebuilt on its
     * first render.
     */
    @Override
    public ComplexPlayerAnimation copy() {
        PlayerRegenAnimation copy = new PlayerRegenAnimation();
        copy.tickCount = this.tickCount;

        return copy;
    }


    /**
     * Only tickCount is written; part state comes from the attachment, not from this tag.
     */
    @Override
    public @UnknownNullability CompoundTag serializeNBT(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("tickCount", tickCount);

        return tag;
    }

    /**
     * getInt yields 0 when the key is missing, the same as a fresh animation.
     */
    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag compoundTag) {
        tickCount = compoundTag.getInt("tickCount");
    }


    /**
     * One body part's damage level, regeneration flag and ticks spent on its current level; at
     * render time its name links it to the ClientPart of the same name.
     */
    public static class Part {

        String name;
        private DamageLevel damageLevel;
        private boolean regenerating;
        private int tick;

        /**
         * Saved form with all four fields required; the builder sets fields directly rather than
         * through setRegenerating, so decoded state is taken exactly as stored.
         */
        public static final Codec<Part> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.STRING.fieldOf("name").forGetter(p -> p.name),
                DamageLevel.CODEC.fieldOf("damageLevel").forGetter(p -> p.damageLevel),
                Codec.BOOL.fieldOf("regenerating").forGetter(p -> p.regenerating),
                Codec.INT.fieldOf("tick").forGetter(p -> p.tick)
        ).apply(instance, (String name, DamageLevel damageLevel, Boolean regenerating, Integer tick) -> {
            Part part = new Part(name);
            part.damageLevel = damageLevel;
            part.regenerating = regenerating;
            part.tick = tick;
            return part;
        }));

        /**
         * Network form in the same field order: the name as UTF-8, the damage level as its id, the
         * flag, and the tick as a VarInt.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Part> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.STRING_UTF8, Part::getName,
                DamageLevel.STREAM_CODEC, Part::getDamageLevel,
                ByteBufCodecs.BOOL, Part::isRegenerating,
                ByteBufCodecs.VAR_INT, Part::getTick,
                (String name, DamageLevel damageLevel, Boolean regenerating, Integer tick) -> {
                    Part part = new Part(name);
                    part.damageLevel = damageLevel;
                    part.regenerating = regenerating;
                    part.tick = tick;
                    return part;
                }
        );

        /**
         * A new part is undamaged and idle.
         */
        public Part(String name) {
            this.name = name;
            this.damageLevel = DamageLevel.NONE;
            this.regenerating = false;
            this.tick = 0;
        }

        /**
         * Sends the whole attachment with the given uuid to the server and uses none of this
         * part's own fields; PacketDistributor.sendToServer is only usable from the client.
         */
        public void sync(PlayerBodyPartsAttachment playerBodyPartsAttachment, String uuid) {


            PacketDistributor.sendToServer(new PlayerBodyPartsSyncPacket(playerBodyPartsAttachment, uuid));

        }

        public DamageLevel getDamageLevel() {
            return damageLevel;
        }

        public boolean isRegenerating() {
            return regenerating;
        }

        /**
         * Has no effect on an undamaged part, so a NONE part can't be set regenerating here;
         * otherwise the flag changes and the tick restarts at 0, whether the new value is true or
         * false.
         */
        public void setRegenerating(boolean regenerating) {
            if (damageLevel != DamageLevel.NONE) {
                this.regenerating = regenerating;
                this.resetTick();
            }
        }

        public void resetTick() {
            this.tick = 0;
        }

        public void setDamageLevel(DamageLevel damageLevel) {
            this.damageLevel = damageLevel;
        }

        public int getTick() {
            return tick;
        }

        public String getName() {
            return name;
        }

        /**
         * Unlike setRegenerating, this always starts regeneration, even at NONE, where the
         * server's tick stops it again on the next call.
         */
        public void startRegeneration(DamageLevel damageLevel) {
            this.damageLevel = damageLevel;
            this.regenerating = true;
            this.tick = 0;
        }

        /**
         * Counts only while regenerating; an idle part's tick stays where it was.
         */
        public void update() {

            if (this.regenerating) {

                tick++;

            }
        }

        /**
         * Leaves the damage level and tick as they are; the server's tick resets the tick right
         * after calling this.
         */
        public void stopRegeneration() {
            regenerating = false;
        }

        /**
         * Ordered from undamaged to worst; each level names the layer that is lost, and render
         * shows the layer beneath it.
         */
        public enum DamageLevel implements StringRepresentable {


            NONE("none", 0), SKIN("skin", 1), MUSCLE("muscle", 2), BONE("bone", 3);

            private final String name;
            private final int id;

            /**
             * Supplies the lowercase names used in the saved form.
             */
            public static final StringRepresentable.EnumCodec<DamageLevel> CODEC = StringRepresentable.fromEnum(DamageLevel::values);
            /**
             * Maps ids 0 to 3 back to constants; under the ZERO strategy, any id outside that
             * range becomes NONE, the constant at index 0.
             */
            public static final IntFunction<DamageLevel> BY_ID = ByIdMap.continuous(DamageLevel::id, values(), ByIdMap.OutOfBoundsStrategy.ZERO);
            /**
             * Writes the numeric id on the network, so it must stay in step with BY_ID.
             */
            public static final StreamCodec<ByteBuf, DamageLevel> STREAM_CODEC = ByteBufCodecs.idMapper(BY_ID, DamageLevel::id);

            DamageLevel(String name, int id) {
                this.name = name;
                this.id = id;
            }

            public String getSerializedName() {
                return this.name;
            }

            public int id() {
                return id;
            }

            /**
             * Returns null for a name that matches no constant.
             */
            @Nullable
            public static DamageLevel byName(String name) {
                return CODEC.byName(name);
            }

        }
    }

    /**
     * Client-side pairing of a part name with four layers of the player model: bone, muscle, skin,
     * and the outer overlay drawn over the skin.
     */
    @OnlyIn(Dist.CLIENT)
    public static class ClientPart {

        String name;
        ModelPart bone;
        ModelPart muscle;

        ModelPart skin;
        ModelPart outer;

        public ClientPart(String name, ModelPart bone, ModelPart muscle, ModelPart skin, ModelPart outer) {
            this.name = name;
            this.bone = bone;
            this.muscle = muscle;
            this.skin = skin;
            this.outer = outer;
        }

        /**
         * Leaves all four layers null until bindModels fills them.
         */
        public ClientPart(String name) {
           this.name = name;
        }

        public String getName() {
            return name;
        }

        @OnlyIn(Dist.CLIENT)
        public ModelPart bone() {
            return bone;
        }

        @OnlyIn(Dist.CLIENT)
        public ModelPart muscle() {
            return muscle;
        }

        @OnlyIn(Dist.CLIENT)
        public ModelPart skin() {
            return skin;
        }

        @OnlyIn(Dist.CLIENT)
        public ModelPart outer() {
            return outer;
        }

        /**
         * Points the four layers at the given model's parts by name; a name outside the six cases
         * leaves the fields unchanged.
         */
        @OnlyIn(Dist.CLIENT)
        public void bindModels(GiftedPlayerModel<?> model) {
            switch (name) {
                case "head" -> {
                    this.bone = model.bone_head;
                    this.muscle = model.muscles_head;
                    this.skin = model.head;
                    this.outer = model.hat;
                }
                case "body" -> {
                    this.bone = model.bone_body;
                    this.muscle = model.muscles_Body;
                    this.skin = model.body;
                    this.outer = model.jacket;
                }
                case "left_leg" -> {
                    this.bone = model.bone_left_leg;
                    this.muscle = model.muscles_left_leg;
                    this.skin = model.leftLeg;
                    this.outer = model.leftPants;
                }
                case "right_leg" -> {
                    this.bone = model.bone_right_leg;
                    this.muscle = model.muscles_right_leg;
                    this.skin = model.rightLeg;
                    this.outer = model.rightPants;
                }
                case "left_arm" -> {
                    this.bone = model.bone_left_arm;
                    this.muscle = model.muscles_left_arm;
                    this.skin = model.leftArm;
                    this.outer = model.leftSleeve;
                }
                case "right_arm" -> {
                    this.bone = model.bone_right_arm;
                    this.muscle = model.muscles_right_arm;
                    this.skin = model.rightArm;
                    this.outer = model.rightSleeve;
                }
            }
        }

    }
}
