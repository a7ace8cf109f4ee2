/*
 * Breaks a block, blows a crater and breaks one more block 14 blocks away. It then casts chrono
 * key x and checks that after 300 ticks all three are stone again. It also checks that the cast
 * counted towards burnout and that the chunk's saved record emptied.
 */
package com.pelvitix.gifted.common.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvitix.gifted.Game;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Job 13 and regen_blocks: broken and exploded blocks are recorded per chunk and come back through chunk ticks. */
class RegenBlocksTest {

    @Test
    void brokenAndExplodedBlocksAreRecordedAndRegenBlocksPutsThemBack() {
        ServerPlayer player = AbilitiesA.player("/gifted serums add @s gifted:chrono_serum", "break 2 63 2", "explode 0.5 64 -4 4", "break 14 63 0");
        ServerLevel level = Game.host().serverLevel();
        BlockPos broken = new BlockPos(2, 63, 2);
        BlockPos crater = new BlockPos(0, 63, -4);
        BlockPos far = new BlockPos(14, 63, 0);
        assertTrue(level.getBlockState(broken).isAir() && level.getBlockState(crater).isAir());
        // The chunk attachment keeps the crater block's former state, stone, keyed by its
        // position.
        assertEquals(Blocks.STONE, level.getChunk(crater).getData(AttachmentsRegistry.CHUNK_ATTACHMENT).getState(crater).state().getBlock());

        // Three hundred ticks give the chunk ticks time to put all three blocks back.
        Game.run("key x", "tick 300");
        assertEquals(Blocks.STONE, level.getBlockState(broken).getBlock());
        assertEquals(Blocks.STONE, level.getBlockState(crater).getBlock());
        assertEquals(Blocks.STONE, level.getBlockState(far).getBlock(), "within the 100 blocks asked for");
        assertTrue(player.getData(AttachmentsRegistry.PLAYER_BURNOUT).getBurnoutLevels().containsKey(RegenBlocks.INSTANCE.getId()), "the cast counts towards burnout");
        // Each entry is dropped once its block is restored.
        assertTrue(level.getChunk(broken).getData(AttachmentsRegistry.CHUNK_ATTACHMENT).getPosPrevBlockData().isEmpty());
    }
}
