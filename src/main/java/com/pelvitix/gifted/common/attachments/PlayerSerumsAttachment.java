/*
 * Holds the serums a player has, saved by a codec with a single "serums" list field. Adding a
 * serum whose id is not present appends it, applies it and syncs. Adding one whose id is already
 * present resets the matching timers to zero instead. On the server, each tick advances every
 * serum, removes those whose timer has reached its maximum, and sends the list to the owner. Login
 * reapplies every serum with true, and respawn and dimension change reapply with false, each
 * followed by a resync. Clone moves the list to the new player entity, and start of tracking sends
 * the target's list to the tracker.
 */
package com.pelvitix.gifted.common.attachments;

import com.pelvitix.gifted.common.networking.PlayerSerumsSyncPacket;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;
import com.pelvitix.gifted.core.serum.Serum;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public class PlayerSerumsAttachment {
    private List<Serum> serums;
    /**
     * Decoding goes through the list constructor, which wraps the decoded list in a new ArrayList
     * so that add and remove can run on it.
     */
    public static final Codec<PlayerSerumsAttachment> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Serum.CODEC.listOf().fieldOf("serums").forGetter(s -> s.serums)
    ).apply(inst, PlayerSerumsAttachment::new));

    /**
     * The holder is ignored; a new player starts with an empty list.
     */
    public PlayerSerumsAttachment(IAttachmentHolder iAttachmentHolder){
        this(new ArrayList<>());
    }

    public PlayerSerumsAttachment(List<Serum> serums) {
        this.serums = new ArrayList<>(serums);
    }

    /**
     * Assigns other's list itself, not a copy, so both attachments then read and change the same
     * list; setSerums likewise stores the given list as is.
     */
    public void copyFrom(PlayerSerumsAttachment other) {
        if (other == null) {
            return;
        }

        this.serums = other.serums;
    }

    public List<Serum> getSerums() {
        return this.serums;
    }

    public void setSerums(List<Serum> serums) {
        this.serums = serums;
    }

    /**
     * Matching is by id(), not by object identity. When the first test fails, the else-if test is
     * always true. That branch only zeroes the timers of the serums already held; it does not add
     * the new serum or call applySerum. Both branches cast to ServerPlayer only on the server.
     */
    public void addSerum(Serum serum, Player player) {
        if(this.serums.stream().noneMatch(s -> s.id().equals(serum.id()))) {
            this.serums.add(serum);
            serum.applySerum(player, true);
            if(!player.level().isClientSide) {
                PacketDistributor.sendToPlayer((ServerPlayer) player, new PlayerSerumsSyncPacket(this));
            }
        }else if(this.serums.stream().anyMatch(s -> s.id().equals(serum.id()))){
            List<Serum> serums = this.serums.stream().filter(s -> s.id().equals(serum.id())).toList();
            for (Serum s : serums){
                s.serumTimer().setTimer(0);
            }
            if(!player.level().isClientSide) {
                PacketDistributor.sendToPlayer((ServerPlayer) player, new PlayerSerumsSyncPacket(this));
            }
        }
    }


    /**
     * Removal uses the list's equals-based remove and then calls the serum's removeSerum hook. No
     * sync is sent here; the tick handler sends one after its removals.
     */
    public void removeSerum(Serum serum, Player player) {
        serums.remove(serum);
        serum.removeSerum(player);
    }

    @EventBusSubscriber(modid = "gifted", bus = EventBusSubscriber.Bus.GAME)
    private static class EventHandler{

        @SubscribeEvent
        public static void tickSerum(PlayerTickEvent.Pre event){
            Player player = event.getEntity();
            PlayerSerumsAttachment attachment = event.getEntity().getData(AttachmentsRegistry.PLAYER_SERUMS);
            if(!player.level().isClientSide){
                attachment.getSerums().forEach(serum -> serum.tickSerum(attachment, player));
                List<Serum> toRemove = attachment.getSerums().stream().filter(serum -> serum.serumTimer().getTimer() >= serum.serumTimer().getMaxTime()).toList();
                for (int i = 0; i < toRemove.size(); i++) {
                    attachment.removeSerum(toRemove.get(i), player);
                }
                PacketDistributor.sendToPlayer((ServerPlayer) player, new PlayerSerumsSyncPacket(attachment));
            }
        }

        @SubscribeEvent
        public static void playerJoin(PlayerEvent.PlayerLoggedInEvent event){
            PlayerSerumsAttachment attachment = event.getEntity().getData(AttachmentsRegistry.PLAYER_SERUMS);
            attachment.getSerums().forEach(serum -> serum.applySerum(event.getEntity(), true));
            if(event.getEntity() instanceof Player && !event.getEntity().level().isClientSide) {
                ((ServerPlayer) event.getEntity()).connection.send(new PlayerSerumsSyncPacket(attachment));
            }
        }

        @SubscribeEvent
        public static void playerClone(PlayerEvent.Clone event){
            Player oldPlayer = event.getOriginal();
            oldPlayer.revive();
            PlayerSerumsAttachment old = oldPlayer.getData(AttachmentsRegistry.PLAYER_SERUMS);
            PlayerSerumsAttachment newdata = event.getEntity().getData(AttachmentsRegistry.PLAYER_SERUMS);
            newdata.copyFrom(old);
        }

        @SubscribeEvent
        public static void playerRespawn(PlayerEvent.PlayerRespawnEvent event){
            PlayerSerumsAttachment attachment = event.getEntity().getData(AttachmentsRegistry.PLAYER_SERUMS);
            attachment.getSerums().forEach(serum -> serum.applySerum(event.getEntity(), false));
            if(event.getEntity() instanceof Player && !event.getEntity().level().isClientSide) {
                ((ServerPlayer) event.getEntity()).connection.send(new PlayerSerumsSyncPacket(attachment));
            }
        }

        @SubscribeEvent
        public static void onPlayerStartTrackingEvent(PlayerEvent.StartTracking event) {
            if (!(event.getTarget() instanceof Player)) {
                return;
            }

            if(event.getEntity() instanceof Player && !event.getEntity().level().isClientSide) {
                // Sends the tracked player's serums to the tracker.
                PlayerSerumsAttachment attachment = event.getTarget().getData(AttachmentsRegistry.PLAYER_SERUMS);
                ((ServerPlayer) event.getEntity()).connection.send(new PlayerSerumsSyncPacket(attachment, event.getTarget().getStringUUID()));
            }
        }

        @SubscribeEvent
        public static void onPlayerDimChangedEvent(PlayerEvent.PlayerChangedDimensionEvent event) {
            PlayerSerumsAttachment attachment = event.getEntity().getData(AttachmentsRegistry.PLAYER_SERUMS);
            attachment.getSerums().forEach(serum -> serum.applySerum(event.getEntity(), false));
            if(event.getEntity() instanceof ServerPlayer && !event.getEntity().level().isClientSide) {
                ((ServerPlayer) event.getEntity()).connection.send(new PlayerSerumsSyncPacket(attachment));
            }
        }
    }
}
