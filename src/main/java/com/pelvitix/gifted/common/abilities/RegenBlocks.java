/*
 * Handles casts of this ability on the server: once the manager allows the cast, it marks the
 * ability as used. It then walks every chunk in a square grid covering 100 blocks around the
 * player. For each chunk it reads the chunk attachment's map of recorded previous block data. It
 * keeps entries whose block centre lies within 100 blocks of the player, removes their state from
 * the attachment, and passes the same entries to addRegenerating. The static helpers build the
 * chunk grid and filter recorded entries by distance.
 */
package com.pelvitix.gifted.common.abilities;

import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.gifted.common.AbilityManager;
import com.pelvitix.gifted.common.attachments.ChunkAttachment;
import com.pelvitix.gifted.core.events.GiftedAbilityEvents;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;
import com.pelvitix.gifted.core.registry.BurnoutRegistry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;

@EventBusSubscriber(modid = "gifted", bus = EventBusSubscriber.Bus.GAME)
public class RegenBlocks extends GiftedAbilityType {

    public static int maxLevel = 1;

    public static final RegenBlocks INSTANCE = new RegenBlocks();

    public RegenBlocks() {
        super(ResourceLocation.fromNamespaceAndPath("gifted", "regen_blocks"), maxLevel, 0, 0, 4, true, AbilityType.AbilityCastType.SELF, BurnoutRegistry.MILD);
    }

    @SubscribeEvent
    public static void castSkillEvent(GiftedAbilityEvents.castAbility event) {
        Player player = event.player;
        if (player.level().isClientSide()) return;
        if (!event.abilityType.getId().equals(INSTANCE.getId())) return;
        if (player == null) return;
        AbilityManager abilityManager = getAbilityManager(player);
        if (!abilityManager.canUseAbility(event.abilityType, event.slot)) return;
        // Reached only after the same-side, id and usability checks, so blocked casts are not
        // counted as used.
        abilityManager.useAbility(INSTANCE);

        // With radius 100 the grid spans ceil(100/16) = 7 chunks each way, so 15 × 15 = 225 chunks
        // are visited.
        Set<ChunkPos> nearbyChunks = getChunksAroundPlayer((ServerPlayer) player, 100);
        for (ChunkPos chunkPos : nearbyChunks) {
            ChunkAttachment attachment = player.level().getChunk(chunkPos.x, chunkPos.z).getData(AttachmentsRegistry.CHUNK_ATTACHMENT);

            // Only blocks within the same 100 blocks qualify.
            Map<BlockPos, ChunkAttachment.PrevBlockData> nearbyData = getNearbyMap((ServerPlayer) player, attachment.getPosPrevBlockData(), 100);

            nearbyData.entrySet().forEach(blockPosPrevBlockDataEntry -> {
                // nearbyData is a new map built by the collector, so removing these keys from the
                // attachment does not disturb this iteration.
                attachment.removeState(blockPosPrevBlockDataEntry.getKey());
            });
            // The same entries whose state was just removed are handed over for regeneration.
            attachment.addRegenerating(nearbyData);
            System.out.println(nearbyData);
        }
    }

    /**
     * The grid is a square, so its corner chunks reach past blockRadius; entries there are later
     * filtered by exact distance.
     */
    public static Set<ChunkPos> getChunksAroundPlayer(ServerPlayer player, int blockRadius) {
        Set<ChunkPos> chunkPositions = new HashSet<>();

        // Get the player's current block position
        BlockPos playerPos = player.blockPosition();

        // Calculate the center chunk coordinates
        int playerChunkX = playerPos.getX() >> 4; // Equivalent to playerPos.getX() / 16
        int playerChunkZ = playerPos.getZ() >> 4; // Equivalent to playerPos.getZ() / 16

        // Calculate the number of chunks to cover the given radius
        int chunkRadius = (int) Math.ceil((double) blockRadius /  16);

        // Iterate over a square grid of chunks around the player
        for (int dx = -chunkRadius; dx <= chunkRadius; dx++) {
            for (int dz = -chunkRadius; dz <= chunkRadius; dz++) {
                // Calculate the chunk coordinates
                int chunkX = playerChunkX + dx;
                int chunkZ = playerChunkZ + dz;

                // Add the chunk position to the set
                chunkPositions.add(new ChunkPos(chunkX, chunkZ));
            }
        }

        return chunkPositions;
    }

    /**
     * Returns a mutable list copy of the entries whose block lies strictly closer than radius to
     * the player's block position, measured between block coordinates.
     */
    public static List<Map.Entry<BlockPos, ChunkAttachment.PrevBlockData>> getNearbyEntries(ServerPlayer player,
                                                                                            ConcurrentHashMap<BlockPos, ChunkAttachment.PrevBlockData> posPrevBlockData,
                                                                                            int radius) {
        BlockPos playerPos = player.blockPosition();

        return new ArrayList<>(posPrevBlockData.entrySet()
                .stream()
                .filter(entry -> entry.getKey().closerThan(playerPos, radius))
                .toList());
    }

    /**
     * Keeps entries whose block center is within radius blocks of the player.
     */
    public static Map<BlockPos, ChunkAttachment.PrevBlockData> getNearbyMap(ServerPlayer player,
                                                                            ConcurrentHashMap<BlockPos, ChunkAttachment.PrevBlockData> posPrevBlockData,
                                                                            int radius) {
        // Distance is measured from the player's position to each block centre and compared
        // squared, with the boundary included; radius 100 gives a limit of 10000. Keys come from a
        // map, so toMap never meets a duplicate key.
        return posPrevBlockData.entrySet()
                .stream()
                .filter(entry -> player.distanceToSqr(entry.getKey().getCenter()) <= radius * radius)
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }
}
