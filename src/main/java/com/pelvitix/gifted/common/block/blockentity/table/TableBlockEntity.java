/*
 * Block entity for the table, bound to the TABLE type from BlockEntityRegistry; it adds no fields
 * or behaviour beyond BlockEntity.
 */
package com.pelvitix.gifted.common.block.blockentity.table;

import com.pelvitix.gifted.core.registry.BlockEntityRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class TableBlockEntity extends BlockEntity {
    public TableBlockEntity(BlockPos pos, BlockState state) {
        // The type is fetched from the registry each time an instance is created, along with the
        // given position and state.
        super(BlockEntityRegistry.TABLE.get(), pos, state);
    }
}
