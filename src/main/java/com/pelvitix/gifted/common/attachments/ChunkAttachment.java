/*
 * Keeps, per chunk, a record of blocks removed by breaking or by explosions, keyed by position,
 * holding the block state from before removal and a list of drops. The nested Event listeners
 * write into the attachment of the chunk that contains each affected position, and a second
 * removal at the same position overwrites the earlier record. Only the posPrevBlockData map goes
 * through CODEC, so the regenerating map and the tick counter start empty and at zero whenever the
 * attachment is decoded. PrevBlockData has a Codec for saving and a StreamCodec for network
 * buffers.
 */
package com.pelvitix.gifted.common.attachments;

import com.pelvitix.gifted.core.registry.AttachmentsRegistry;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.TntBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;

import org.jetbrains.annotations.Nullable;

public class ChunkAttachment {

    ConcurrentHashMap<BlockPos, PrevBlockData> posPrevBlockData = new ConcurrentHashMap<>();
    /**
     * Filled only through addRegenerating and handed out live by getRegenerating; not part of
     * CODEC.
     */
    ConcurrentHashMap<BlockPos, PrevBlockData> regenerating = new ConcurrentHashMap<>();
    private int tickCounter = 0;

    public int getTickCounter() {
        return tickCounter;
    }

    public void incrementTickCounter() {
        this.tickCounter++;
    }

    public void resetTickCounter() {
        this.tickCounter = 0;
    }

    public void addState(PrevBlockData prevBlockData) {
        this.posPrevBlockData.put(prevBlockData.blockPos, prevBlockData);
    }

    public void removeState(BlockPos pos) {
        this.posPrevBlockData.remove(pos);
    }

    /**
     * Returns the live map, so any change the caller makes applies to this attachment directly.
     */
    public ConcurrentHashMap<BlockPos, PrevBlockData> getRegenerating() {
        return regenerating;
    }

    /**
     * putAll overwrites entries already present at the same positions.
     */
    public void addRegenerating(Map<BlockPos, PrevBlockData> regenerating) {
        this.regenerating.putAll(regenerating);
    }

    @Nullable
    public PrevBlockData getState(BlockPos pos) {
        return this.posPrevBlockData.get(pos);
    }

    /**
     * Builds a fresh attachment; the holder is not used and the map starts empty.
     */
    public ChunkAttachment(IAttachmentHolder iAttachmentHolder) {
        this(new ConcurrentHashMap<>());
    }

    public ChunkAttachment(ConcurrentHashMap<BlockPos, PrevBlockData> posPrevBlockData) {
        // Copies the given map, so the map decoded by CODEC is not shared with the attachment.
        this.posPrevBlockData = new ConcurrentHashMap<>(posPrevBlockData);
    }

    public ConcurrentHashMap<BlockPos, PrevBlockData> getPosPrevBlockData() {
        return this.posPrevBlockData;
    }

    /**
     * Decodes into a plain map and wraps it in a ConcurrentHashMap; encoding passes the map
     * through unchanged.
     */
    public static final Codec<ConcurrentHashMap<BlockPos, PrevBlockData>> MAP_CODEC =
            Codec.unboundedMap(BlockPos.CODEC, PrevBlockData.CODEC)
                    .xmap(ConcurrentHashMap::new, map -> map);

    public static final Codec<ChunkAttachment> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            MAP_CODEC.fieldOf("posPrevBlockData").forGetter(ChunkAttachment::getPosPrevBlockData)
    ).apply(instance, ChunkAttachment::new));

    public record PrevBlockData(BlockPos blockPos, BlockState state, List<ItemStack> drops) {
        /**
         * The position is stored under the key "tier"; renaming any key here would stop
         * already-saved records from decoding.
         */
        public static final Codec<PrevBlockData> CODEC = RecordCodecBuilder.create(inst -> inst.group(
                BlockPos.CODEC.fieldOf("tier").forGetter(s -> s.blockPos),
                BlockState.CODEC.fieldOf("state").forGetter(s -> s.state),
                ItemStack.OPTIONAL_CODEC.listOf().fieldOf("drops").forGetter(s -> s.drops)
        ).apply(inst, PrevBlockData::new));

        /**
         * BlockState travels through its Codec rather than a dedicated stream codec; the field
         * order here fixes the wire order for both encode and decode.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, PrevBlockData> STREAM_CODEC =
                StreamCodec.composite(BlockPos.STREAM_CODEC, PrevBlockData::blockPos, ByteBufCodecs.fromCodec(BlockState.CODEC), PrevBlockData::state, ItemStack.LIST_STREAM_CODEC, PrevBlockData::drops, PrevBlockData::new);
    }

    @EventBusSubscriber(modid = "gifted", bus = EventBusSubscriber.Bus.GAME)
    public static class Event {

        /**
         * LOWEST priority plus the isCanceled check records only breaks that no earlier listener
         * cancelled; the state comes from the event, so it is the block as it was before removal.
         */
        @SubscribeEvent(priority = EventPriority.LOWEST)
        public static void blockBreak(BlockEvent.BreakEvent event) {
            if (event.isCanceled()) return;
            BlockState state = event.getState();
            BlockPos pos = event.getPos();

            ChunkAttachment attachment = event.getLevel().getChunk(pos).getData(AttachmentsRegistry.CHUNK_ATTACHMENT);

            // Drops always start empty here.
            attachment.addState(new PrevBlockData(pos, state, new ArrayList<>()));
        }


        @SubscribeEvent
        public static void blockExplosionBreak(ExplosionEvent.Detonate event) {
            for (BlockPos pos : event.getAffectedBlocks()) {
                BlockState state = event.getLevel().getBlockState(pos);
                // Air has nothing to restore and TNT blocks are not recorded; the state is read
                // during Detonate, before the affected blocks are removed.
                if (state.isAir() || state.getBlock() instanceof TntBlock) continue;

                ChunkAttachment attachment = event.getLevel().getChunk(pos).getData(AttachmentsRegistry.CHUNK_ATTACHMENT);

                attachment.addState(new PrevBlockData(pos, state, new ArrayList<>()));
            }
        }
    }
}
