/*
 * Holds the block entity it was built with; the class has no methods that read this reference.
 */
package com.pelvitix.gifted.common.block.blockentity.DNASplicer;

import net.minecraft.world.level.block.entity.BlockEntity;

public class DNASplicerBEDispatcher {
    private final BlockEntity blockEntity;

    public DNASplicerBEDispatcher(BlockEntity blockEntity) {
        this.blockEntity  = blockEntity;
    }
}
