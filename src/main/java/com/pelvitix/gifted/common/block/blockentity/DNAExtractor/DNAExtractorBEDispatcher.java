/*
 * Holds the block entity it was built with; the class has no methods that read this reference.
 */
package com.pelvitix.gifted.common.block.blockentity.DNAExtractor;

import net.minecraft.world.level.block.entity.BlockEntity;

public class DNAExtractorBEDispatcher {

    private final BlockEntity blockEntity;

    public DNAExtractorBEDispatcher(BlockEntity blockEntity) {
        this.blockEntity = blockEntity;
    }
}
