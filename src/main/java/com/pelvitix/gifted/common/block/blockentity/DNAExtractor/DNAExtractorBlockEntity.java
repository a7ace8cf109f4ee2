/*
 * Block entity for the DNA extractor, keeping no state beyond what BlockEntity itself holds.
 */
package com.pelvitix.gifted.common.block.blockentity.DNAExtractor;

import com.pelvitix.gifted.core.registry.BlockEntityRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class DNAExtractorBlockEntity extends BlockEntity {
    /**
     * The type is fetched from BlockEntityRegistry on every construction, so that registry entry
     * has to be available first.
     */
    public DNAExtractorBlockEntity(BlockPos pos, BlockState blockState) {
        super(BlockEntityRegistry.DNA_EXTRACTOR.get(), pos, blockState);
    }
}
