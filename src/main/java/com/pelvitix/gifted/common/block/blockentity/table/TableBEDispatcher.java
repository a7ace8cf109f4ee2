/*
 * Stores one block entity reference, given at construction and never reassigned because the field
 * is final.
 */
package com.pelvitix.gifted.common.block.blockentity.table;

import net.minecraft.world.level.block.entity.BlockEntity;

public class TableBEDispatcher {

    private final BlockEntity blockEntity;


    public TableBEDispatcher(BlockEntity blockEntity) {
        this.blockEntity = blockEntity;
    }
}
