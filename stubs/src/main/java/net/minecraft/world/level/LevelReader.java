// Stand-in for Minecraft's LevelReader: read access to a level's chunks and blocks.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.phys.AABB;

public interface LevelReader extends BlockGetter {
    ChunkAccess getChunk(int chunkX, int chunkZ);

    default ChunkAccess getChunk(BlockPos pos) {
        return getChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }

    boolean isClientSide();

    int getMinBuildHeight();

    default boolean isEmptyBlock(BlockPos pos) {
        return getBlockState(pos).isAir();
    }

    /** Every block state in the box. */
    default Stream<BlockState> getBlockStates(AABB box) {
        List<BlockState> states = new ArrayList<>();
        for (int x = Mth.floor(box.minX); x < Mth.ceil(box.maxX); x++) {
            for (int y = Mth.floor(box.minY); y < Mth.ceil(box.maxY); y++) {
                for (int z = Mth.floor(box.minZ); z < Mth.ceil(box.maxZ); z++) {
                    states.add(getBlockState(new BlockPos(x, y, z)));
                }
            }
        }
        return states.stream();
    }

    /**
     * Never checks whether chunks are loaded, unlike Minecraft, which gives an empty stream when
     * the box reaches an unloaded chunk.
     */
    default Stream<BlockState> getBlockStatesIfLoaded(AABB box) {
        return getBlockStates(box);
    }
}
