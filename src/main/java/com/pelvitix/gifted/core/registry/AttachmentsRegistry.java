/*
 * Declares the data attachment types that hang custom state on players and on chunks. Each builder
 * is given three things: a default factory that creates the value the first time a holder is asked
 * for it, a codec or serializer so the value is written and read with the holder's saved data,
 * and, for the player types, copyOnDeath so the value carries over to the new player entity when a
 * player respawns after dying.
 */
package com.pelvitix.gifted.core.registry;

import com.pelvitix.gifted.common.attachments.ChunkAttachment;
import com.pelvitix.gifted.common.attachments.PlayerAbilitiesAttachment;
import com.pelvitix.gifted.common.attachments.PlayerBodyPartsAttachment;
import com.pelvitix.gifted.common.attachments.PlayerBurnoutAttachment;
import com.pelvitix.gifted.common.attachments.PlayerComplexAnimationAttachment;
import com.pelvitix.gifted.common.attachments.PlayerSerumsAttachment;
import com.pelvitix.gifted.common.attachments.PlayerStaminaAttachment;
import com.pelvitix.gifted.common.attachments.PlayerTierAttachment;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class AttachmentsRegistry {

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS = DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "gifted");

    /**
     * Without serialize() the value would live only in memory and reset on reload. Without
     * copyOnDeath it would fall back to the default factory's value on respawn.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<PlayerTierAttachment>> PLAYER_TIER = ATTACHMENTS.register("player_tier", () -> AttachmentType.builder(PlayerTierAttachment::new).serialize(PlayerTierAttachment.CODEC).copyOnDeath().build());
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<PlayerStaminaAttachment>> PLAYER_STAMINA = ATTACHMENTS.register("player_stamina", () -> AttachmentType.builder(PlayerStaminaAttachment::new).serialize(PlayerStaminaAttachment.CODEC).copyOnDeath().build());
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<PlayerBurnoutAttachment>> PLAYER_BURNOUT = ATTACHMENTS.register("player_burnout", () -> AttachmentType.builder(PlayerBurnoutAttachment::new).serialize(PlayerBurnoutAttachment.CODEC).copyOnDeath().build());
    /**
     * Abilities and complex animation use a hand-written Serializer object instead of a CODEC.
     * serialize() accepts both forms, and the attachment system calls whichever was given when the
     * holder is saved or loaded.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<PlayerAbilitiesAttachment>> PLAYER_ABILITIES = ATTACHMENTS.register("player_abilities", () -> AttachmentType.builder(PlayerAbilitiesAttachment::new).serialize(new PlayerAbilitiesAttachment.Serializer()).copyOnDeath().build());
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<PlayerSerumsAttachment>> PLAYER_SERUMS = ATTACHMENTS.register("player_serums", () -> AttachmentType.builder(PlayerSerumsAttachment::new).serialize(PlayerSerumsAttachment.CODEC).copyOnDeath().build());
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<PlayerComplexAnimationAttachment>> PLAYER_COMPLEX_ANIMATION = ATTACHMENTS.register("player_complex_animation", () -> AttachmentType.builder(PlayerComplexAnimationAttachment::new).serialize(new PlayerComplexAnimationAttachment.Serializer()).copyOnDeath().build());
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<PlayerBodyPartsAttachment>> PLAYER_BODY_PARTS = ATTACHMENTS.register("player_body_parts", () -> AttachmentType.builder(PlayerBodyPartsAttachment::new).serialize(PlayerBodyPartsAttachment.CODEC).copyOnDeath().build());
    /**
     * No copyOnDeath here, since that option applies to entities that die and respawn. The chunk
     * value is still saved with the chunk through its CODEC.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<ChunkAttachment>> CHUNK_ATTACHMENT = ATTACHMENTS.register("chunk_attachment", () -> AttachmentType.builder(ChunkAttachment::new).serialize(ChunkAttachment.CODEC).build());

}
