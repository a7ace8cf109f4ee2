/*
 * Block entity for the terminal, bound to the TERMINAL type from BlockEntityRegistry; it adds no
 * fields or behaviour beyond BlockEntity.
 */
package com.pelvitix.gifted.common.block.blockentity.terminal;

import com.pelvitix.gifted.core.registry.BlockEntityRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class TerminalBlockEntity extends BlockEntity {
    public TerminalBlockEntity(BlockPos pos, BlockState state) {
        // The type is fetched from the registry on each construction and passed up with the given
        // position and state.
        super(BlockEntityRegistry.TERMINAL.get(), pos, state);
    }
}
