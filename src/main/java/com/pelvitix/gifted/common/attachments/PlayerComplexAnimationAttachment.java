/*
 * Keeps one running complex animation per player, as a registry holder plus an object built from
 * the holder's value with copy() and then reset(). The holder is saved as its registry key under
 * "AnimationId". Loading resolves that key through the lookup provider and copies the value again.
 * The nested Serializer connects this to attachment storage and accepts only player holders. The
 * event handler advances the animation on every player tick and clears it once markRemove()
 * reports true. It sets REGEN_ANIMATION on respawn and sends the serialized state to clients on
 * login, respawn, dimension change and start of tracking.
 */
package com.pelvitix.gifted.common.attachments;

import com.pelvitix.gifted.client.animation.ComplexPlayerAnimation;
import com.pelvitix.gifted.common.networking.PlayerComplexAnimSyncPacket;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;
import com.pelvitix.gifted.core.registry.ComplexAnimationRegistry;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.attachment.IAttachmentSerializer;
import net.neoforged.neoforge.common.util.INBTSerializable;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlayerComplexAnimationAttachment implements INBTSerializable<CompoundTag> {

    /**
     * Kept only so serializeNBT can write the registry key; it is always set or cleared together
     * with the animation field below.
     */
    @Nullable
    private Holder<ComplexPlayerAnimation> complexPlayerAnimationHolder;
    /**
     * The object the tick handler calls tick() on; null means no animation is running.
     */
    @Nullable
    private ComplexPlayerAnimation complexPlayerAnimation;

    /**
     * The holder argument is ignored, so a new attachment starts with no animation.
     */
    public PlayerComplexAnimationAttachment(IAttachmentHolder player) {
    }

    @Nullable
    public ComplexPlayerAnimation getComplexPlayerAnimation() {
        return complexPlayerAnimation;
    }

    /**
     * Passing null clears both fields. Any other holder replaces the current animation with copy()
     * of its value, and reset() runs before the copy is stored.
     */
    public void setComplexPlayerAnimation(@Nullable Holder<ComplexPlayerAnimation> complexPlayerAnimation) {
        if (complexPlayerAnimation == null) {
            complexPlayerAnimationHolder = null;
            this.complexPlayerAnimation = null;
        } else {
            complexPlayerAnimationHolder = complexPlayerAnimation;
            ComplexPlayerAnimation animation = complexPlayerAnimation.value().copy();
            animation.reset();
            this.complexPlayerAnimation = animation;
        }
    }

    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();

        if (complexPlayerAnimationHolder == null) {
            return tag;
        }

        complexPlayerAnimationHolder.unwrapKey().ifPresent(resourceKey -> {
            tag.putString("AnimationId", resourceKey.location().toString());
        });

        return tag;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag nbt) {
        if (!nbt.contains("AnimationId")) {
            return;
        }

        ResourceLocation id = ResourceLocation.parse(nbt.getString("AnimationId"));

        Optional<HolderLookup.RegistryLookup<ComplexPlayerAnimation>> registryLookupOpt = provider.lookup(ComplexAnimationRegistry.RegistryHandler.COMPLEX_ANIMATION.key());
        if (registryLookupOpt.isEmpty()) {
            throw new IllegalStateException("Animation registry lookup not found");
        }

        HolderLookup.RegistryLookup<ComplexPlayerAnimation> registryLookup = registryLookupOpt.get();
        ResourceKey<ComplexPlayerAnimation> key = ResourceKey.create(ComplexAnimationRegistry.RegistryHandler.COMPLEX_ANIMATION.key(), id);

        Optional<Holder.Reference<ComplexPlayerAnimation>> holderOpt = registryLookup.get(key);
        if (holderOpt.isEmpty()) {
            throw new IllegalStateException("Animation not found in registry: " + id);
        }

        Holder<ComplexPlayerAnimation> holder = holderOpt.get();
        ComplexPlayerAnimation animation = holder.value().copy();

        // "AnimationData", when present, goes to the copy's own deserializeNBT. Without it the
        // copy is kept as copy() returned it, and reset() is not called on this path.
        if (nbt.contains("AnimationData")) {
            animation.deserializeNBT(provider, nbt.getCompound("AnimationData"));
        }

        // Fields are assigned only after every lookup has succeeded, so a thrown exception leaves
        // the previous state in place.
        this.complexPlayerAnimationHolder = holder;
        this.complexPlayerAnimation = animation;
    }

    /**
     * Both fields are copied as references, so after this call the two attachments share the same
     * animation object.
     */
    public void copyFrom(@NotNull PlayerComplexAnimationAttachment other) {
        if (other == null) {
            return;
        }
        if ((Object) other instanceof PlayerComplexAnimationAttachment attachment) {
            this.complexPlayerAnimationHolder = attachment.complexPlayerAnimationHolder;
            this.complexPlayerAnimation = attachment.getComplexPlayerAnimation();
        }
    }

    /**
     * read builds a new attachment from the tag and throws IllegalArgumentException for any holder
     * that is not a Player; write is simply serializeNBT.
     */
    public static class Serializer implements IAttachmentSerializer<CompoundTag, PlayerComplexAnimationAttachment> {
        @Override
        public @NotNull PlayerComplexAnimationAttachment read(@NotNull IAttachmentHolder holder, @NotNull CompoundTag tag, HolderLookup.@NotNull Provider lookupProvider) {
            if (holder instanceof Player player) {
                PlayerComplexAnimationAttachment playerComplexAnimationAttachment = new PlayerComplexAnimationAttachment(player);
                playerComplexAnimationAttachment.deserializeNBT(lookupProvider, tag);
                return playerComplexAnimationAttachment;
            }
            throw new IllegalArgumentException("Holder is not a player");
        }

        @Override
        public CompoundTag write(PlayerComplexAnimationAttachment attachment, HolderLookup.@NotNull Provider lookupProvider) {
            return attachment.serializeNBT(lookupProvider);
        }
    }

    @EventBusSubscriber(modid  = "gifted")
    private static class EventHandler{
        @SubscribeEvent
        public static void playerTick(PlayerTickEvent.Pre event){
            PlayerComplexAnimationAttachment attachment = event.getEntity().getData(AttachmentsRegistry.PLAYER_COMPLEX_ANIMATION);
            ComplexPlayerAnimation actualAnimation = attachment.getComplexPlayerAnimation();
            if(actualAnimation != null){
                actualAnimation.tick(event.getEntity().level(), event.getEntity());

                if (actualAnimation.markRemove()) {
                    attachment.setComplexPlayerAnimation(null);
                    actualAnimation.runAfterAnimation(event.getEntity().level(), event.getEntity());
                }
            }
        }

        @SubscribeEvent
        public static void playerClone(PlayerEvent.Clone event){
            Player oldPlayer = event.getOriginal();
            oldPlayer.revive();
            PlayerComplexAnimationAttachment old = oldPlayer.getData(AttachmentsRegistry.PLAYER_COMPLEX_ANIMATION);
            PlayerComplexAnimationAttachment newdata = event.getEntity().getData(AttachmentsRegistry.PLAYER_COMPLEX_ANIMATION);
        }

        @SubscribeEvent
        public static void playerJoin(PlayerEvent.PlayerLoggedInEvent event){
            PlayerComplexAnimationAttachment attachment = event.getEntity().getData(AttachmentsRegistry.PLAYER_COMPLEX_ANIMATION);
            if(event.getEntity() instanceof Player && !event.getEntity().level().isClientSide) {
                PacketDistributor.sendToAllPlayers(new PlayerComplexAnimSyncPacket(attachment.serializeNBT(((ServerPlayer) event.getEntity()).registryAccess()), event.getEntity().getStringUUID()));
            }
        }

        @SubscribeEvent
        public static void playerRespawn(PlayerEvent.PlayerRespawnEvent event){
            PlayerComplexAnimationAttachment attachment = event.getEntity().getData(AttachmentsRegistry.PLAYER_COMPLEX_ANIMATION);
            attachment.setComplexPlayerAnimation(ComplexAnimationRegistry.REGEN_ANIMATION);
            if(event.getEntity() instanceof ServerPlayer player && !event.getEntity().level().isClientSide){
                PacketDistributor.sendToAllPlayers(new PlayerComplexAnimSyncPacket(attachment.serializeNBT(player.registryAccess()), event.getEntity().getStringUUID()));
            }
        }

        @SubscribeEvent
        public static void onPlayerStartTrackingEvent(PlayerEvent.StartTracking event) {
            if (!(event.getTarget() instanceof Player)) {
                return;
            }
            if(event.getEntity() instanceof ServerPlayer player && !event.getEntity().level().isClientSide) {
                PlayerComplexAnimationAttachment attachment = event.getTarget().getData(AttachmentsRegistry.PLAYER_COMPLEX_ANIMATION);
                PacketDistributor.sendToPlayer(player, new PlayerComplexAnimSyncPacket(attachment.serializeNBT(player.registryAccess()), event.getTarget().getStringUUID()));
            }
        }

        @SubscribeEvent
        public static void onPlayerDimChangedEvent(PlayerEvent.PlayerChangedDimensionEvent event) {
            PlayerComplexAnimationAttachment attachment = event.getEntity().getData(AttachmentsRegistry.PLAYER_COMPLEX_ANIMATION);
            if(event.getEntity() instanceof ServerPlayer && !event.getEntity().level().isClientSide) {
                PacketDistributor.sendToAllPlayers(new PlayerComplexAnimSyncPacket(attachment.serializeNBT(event.getEntity().registryAccess()), event.getEntity().getStringUUID()));
            }
        }
    }
}
