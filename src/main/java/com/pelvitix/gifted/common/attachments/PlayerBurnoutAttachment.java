/*
 * Tracks burnout entries per player, keyed by ability id, each an AbstractBurnoutType looked up by
 * its own id in BurnoutRegistry for encoding and decoding. addBurnoutLevel stores a first-use
 * entry, or on a repeat use counts the use and lets the entry try to apply a penalty. The handler
 * ticks every entry on each pre-tick, reapplies active penalty effects on login and carries the
 * map over on clone. Sync packets go to one player's connection on login, respawn, tracking start
 * and dimension change.
 */
package com.pelvitix.gifted.common.attachments;

import com.pelvitix.gifted.common.networking.PlayerBurnoutSyncPacket;
import com.pelvitix.gifted.core.burnout.AbstractBurnoutType;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;
import com.pelvitix.gifted.core.registry.BurnoutRegistry;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class PlayerBurnoutAttachment {
    /**
     * A concurrent map; copyFrom and the map constructor store the given map without copying it.
     */
    private ConcurrentHashMap<ResourceLocation, AbstractBurnoutType<?>> burnoutLevels;

    /**
     * Each entry is stored as one compound tag holding an id string plus whatever the type's own
     * codec writes, so decoding can find the right codec first.
     */
    public static final Codec<AbstractBurnoutType<?>> BURNOUT_CODEC = CompoundTag.CODEC.xmap(
            tag -> {
                // Deserialize the burnout type based on the id stored in the tag
                ResourceLocation id = ResourceLocation.parse(tag.getString("id"));

                // An unregistered id throws IllegalStateException, and a parse failure also throws
                // through orElseThrow, so one bad entry fails the whole decode.
                Codec<AbstractBurnoutType<?>> codec = BurnoutRegistry.getCodec(id);
                if (codec == null) {
                    throw new IllegalStateException("No Burnout Codec was found for id: " + id);
                }

                // Use the codec to parse the tag into the appropriate burnout type
                return codec.parse(NbtOps.INSTANCE, tag).result().orElseThrow();
            },
            burnoutType -> {
                CompoundTag tag = new CompoundTag();

                // Store the id for later retrieval
                tag.putString("id", burnoutType.getId().toString());

                // Encoding also throws for an unregistered id; an encode failure or a non-compound
                // result leaves a tag holding only the id.
                Codec<AbstractBurnoutType<?>> codec = BurnoutRegistry.getCodec(burnoutType.getId());
                if (codec == null) {
                    throw new IllegalStateException("No Burnout Codec was found for id: " + burnoutType.getId());
                }

                // Use the codec to encode the burnout type and then merge it into our tag
                codec.encodeStart(NbtOps.INSTANCE, burnoutType).result().ifPresent(extraTag -> {
                    if (extraTag instanceof CompoundTag) {
                        // merge lets the type's own fields overwrite keys already set, including
                        // id if its codec writes one.
                        tag.merge((CompoundTag) extraTag);
                    }
                });

                return tag;
            }
    );


    /**
     * Map keys are the ability ids, distinct from each entry's own stored id; decoding copies into
     * a ConcurrentHashMap, while encoding passes the map through as is.
     */
    public static final Codec<ConcurrentHashMap<ResourceLocation, AbstractBurnoutType<?>>> MAP_CODEC = Codec.unboundedMap(
            ResourceLocation.CODEC,
            BURNOUT_CODEC
    ).xmap(ConcurrentHashMap::new, map -> map);

    public static final Codec<PlayerBurnoutAttachment> CODEC = RecordCodecBuilder.create(
            instance -> instance.group(
                    MAP_CODEC.fieldOf("burnoutLevels").forGetter(PlayerBurnoutAttachment::getBurnoutLevels)
            ).apply(instance, PlayerBurnoutAttachment::new)
    );


    /**
     * Starts with an empty map; the holder is ignored.
     */
    public PlayerBurnoutAttachment(IAttachmentHolder holder) {
        this(new ConcurrentHashMap<>());
    }

    public PlayerBurnoutAttachment(ConcurrentHashMap<ResourceLocation, AbstractBurnoutType<?>> burnoutLevels) {
        this.burnoutLevels = burnoutLevels;
    }

    public void copyFrom(PlayerBurnoutAttachment other) {
        if (other == null) {
            return;
        }
        this.burnoutLevels = other.burnoutLevels;
    }

    public ConcurrentHashMap<ResourceLocation, AbstractBurnoutType<?>> getBurnoutLevels() {
        return burnoutLevels;
    }

    /**
     * The first call stores the given burnout without counting a use or trying a penalty. Later
     * calls ignore the passed burnout, add a use to the stored one and try a penalty with the
     * given risk and a fixed 1.0f.
     */
    public void addBurnoutLevel(Player player, float risk, ResourceLocation abilityId, AbstractBurnoutType<?> burnout) {
        if (!getBurnoutLevels().containsKey(abilityId)) {
            burnoutLevels.putIfAbsent(abilityId, burnout);
        } else {
            burnoutLevels.get(abilityId).addUses();
            burnoutLevels.get(abilityId).applyPenaltyIfPossible(player, risk, 1.0f, abilityId);
        }
    }

    @EventBusSubscriber(modid = "gifted", bus = EventBusSubscriber.Bus.GAME)
    private static class EventHandler {
        @SubscribeEvent
        public static void tickBurnout(PlayerTickEvent.Pre event) {
            PlayerBurnoutAttachment attachment = event.getEntity().getData(AttachmentsRegistry.PLAYER_BURNOUT);
            // Runs on both logical sides; each entry receives its ability id so it can act per
            // ability.
            attachment.burnoutLevels.forEach((resourceLocation, burnoutType) -> {
                burnoutType.tick(event.getEntity(), resourceLocation);
            });
        }

        @SubscribeEvent
        public static void playerJoin(PlayerEvent.PlayerLoggedInEvent event) {
            PlayerBurnoutAttachment attachment = event.getEntity().getData(AttachmentsRegistry.PLAYER_BURNOUT);
            attachment.burnoutLevels.forEach((resourceLocation, burnoutType) -> {
                // Active penalties are re-applied on login so their effects resume after
                // rejoining.
                burnoutType.getActivePenalties().forEach(penalty -> penalty.applyPenaltyEffect(event.getEntity(), resourceLocation, burnoutType));
            });
            // On the server the entity is cast to ServerPlayer to send the owner's data only to
            // the owner.
            if (event.getEntity() instanceof Player) {
                if (!event.getEntity().level().isClientSide) {
                    ((ServerPlayer) event.getEntity()).connection.send(new PlayerBurnoutSyncPacket(attachment));
                }
            }
        }

        @SubscribeEvent
        public static void playerClone(PlayerEvent.Clone event) {
            Player oldPlayer = event.getOriginal();
            oldPlayer.revive();
            PlayerBurnoutAttachment old = oldPlayer.getData(AttachmentsRegistry.PLAYER_BURNOUT);
            PlayerBurnoutAttachment newdata = event.getEntity().getData(AttachmentsRegistry.PLAYER_BURNOUT);

            newdata.copyFrom(old);
        }

        @SubscribeEvent
        public static void playerRespawn(PlayerEvent.PlayerRespawnEvent event) {
            // Respawn keeps all burnout entries and only re-sends them to the player.
            PlayerBurnoutAttachment attachment = event.getEntity().getData(AttachmentsRegistry.PLAYER_BURNOUT);
            if (event.getEntity() instanceof Player) {
                if (!event.getEntity().level().isClientSide) {
                    ((ServerPlayer) event.getEntity()).connection.send(new PlayerBurnoutSyncPacket(attachment));
                }
            }
        }

        @SubscribeEvent
        public static void onPlayerStartTrackingEvent(PlayerEvent.StartTracking event) {
            if (!(event.getTarget() instanceof Player)) return;
            if (event.getEntity() instanceof Player) {
                if (!event.getEntity().level().isClientSide) {
                    // The tracked player's data goes only to the tracking player and carries the
                    // target's UUID, unlike the owner syncs that use the one-argument packet.
                    PlayerBurnoutAttachment attachment = event.getTarget().getData(AttachmentsRegistry.PLAYER_BURNOUT);
                    ((ServerPlayer) event.getEntity()).connection.send(new PlayerBurnoutSyncPacket(attachment, event.getTarget().getStringUUID()));
                }
            }
        }

        @SubscribeEvent
        public static void onPlayerDimChangedEvent(PlayerEvent.PlayerChangedDimensionEvent event) {
            // Syncing on a dimension change refreshes the owner's client state after the move.
            PlayerBurnoutAttachment attachment = event.getEntity().getData(AttachmentsRegistry.PLAYER_BURNOUT);
            if (event.getEntity() instanceof ServerPlayer) {
                if (!event.getEntity().level().isClientSide) {
                    ((ServerPlayer) event.getEntity()).connection.send(new PlayerBurnoutSyncPacket(attachment));
                }
            }
        }
    }
}
