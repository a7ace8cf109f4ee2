/*
 * Holds the block entity it was built with; the class has no methods that read this reference.
 */
package com.pelvitix.gifted.common.block.blockentity.biotank;

import net.minecraft.world.level.block.entity.BlockEntity;

public class BioTankBEDispatcher {

    private final BlockEntity blockEntity;

    public BioTankBEDispatcher(BlockEntity blockEntity) {
        this.blockEntity = blockEntity;
    }
}
