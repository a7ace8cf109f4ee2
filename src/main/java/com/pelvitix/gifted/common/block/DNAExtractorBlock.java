/*
 * Block that hosts a DNAExtractorBlockEntity. Because it implements EntityBlock, the level asks
 * newBlockEntity for a fresh entity wherever this block is set. getTicker is not overridden, so
 * this block supplies no ticker for the entity.
 */
package com.pelvitix.gifted.common.block;

import com.pelvitix.gifted.common.block.blockentity.DNAExtractor.DNAExtractorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Machine block that hosts a DNAExtractorBlockEntity wherever it is placed.
 */
public class DNAExtractorBlock extends Block implements EntityBlock {
    public DNAExtractorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Called per placed block, so each position gets its own entity, built with that position
        // and state.
        return new DNAExtractorBlockEntity(pos, state);
    }
}
