/*
 * Block that hosts a TableBlockEntity. Because it implements EntityBlock, the level asks
 * newBlockEntity for a fresh entity wherever this block is set. getTicker is not overridden, so
 * this block gives the entity no ticker.
 */
package com.pelvitix.gifted.common.block;

import com.pelvitix.gifted.common.block.blockentity.table.TableBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Machine block that hosts a TableBlockEntity wherever it is placed.
 */
public class TableBlock extends Block implements EntityBlock {
    public TableBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Called per placed block, so each position gets its own entity holding that position and
        // state.
        return new TableBlockEntity(pos, state);
    }
}
