package com.pelvitix.gifted.common.mixin;

import com.pelvitix.gifted.common.attachments.ChunkAttachment;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.LevelChunk;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerLevel.class)
public abstract class ServerLevelMixin {

    /**
     * Restores queued broken blocks in this chunk one at a time before the normal chunk tick runs;
     * the tick itself is never cancelled.
     */
    @Inject(method = "tickChunk", at = @At("HEAD"), cancellable = true)
    private void tickChunk(LevelChunk chunk, int randomTickSpeed, CallbackInfo ci) {
        ChunkAttachment attachment = chunk.getData(AttachmentsRegistry.CHUNK_ATTACHMENT);

        if (!attachment.getRegenerating().isEmpty()) {
            // The counter advances only while something is queued, so idle chunks keep no pacing
            // state.
            attachment.incrementTickCounter();

            // Process regenerations only every 2 ticks
            if (attachment.getTickCounter() >= 2) {
                // Resetting here makes the restore cadence one block per two ticks of this chunk.
                attachment.resetTickCounter();

                // Convert map to a sorted list based on y-value (lowest to highest)
                List<Map.Entry<BlockPos, ChunkAttachment.PrevBlockData>> sortedEntries = new ArrayList<>(attachment.getRegenerating().entrySet());

                // Lowest first so blocks below are restored before those that rest on them.
                sortedEntries.sort(Comparator.comparingInt(e -> e.getKey().getY())); // Sort by y (bottom to top)

                List<BlockPos> removePosition = new ArrayList<>();  // Keep track of positions to remove

                // Entries whose position is occupied stay queued and are retried on a later pass.
                for (Map.Entry<BlockPos, ChunkAttachment.PrevBlockData> entry : sortedEntries) {
                    BlockPos pos = entry.getKey();
                    ChunkAttachment.PrevBlockData prevBlockData = entry.getValue();

                    // Check if the position is air (i.e., empty)
                    if (chunk.getLevel().getBlockState(pos).isAir()) {
                        chunk.getLevel().setBlock(pos, prevBlockData.state(), Block.UPDATE_ALL);
                        removePosition.add(pos);  // Add to removal list

                        // Exit after restoring one block
                        break;
                    }
                }

                // Remove all processed positions after the loop
                removePosition.forEach(pos -> attachment.getRegenerating().remove(pos));
            }
        }
    }




}
