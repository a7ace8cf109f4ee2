/*
 * Block entity for the bio tank, keeping no state beyond what BlockEntity itself holds.
 */
package com.pelvitix.gifted.common.block.blockentity.biotank;

import com.pelvitix.gifted.core.registry.BlockEntityRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BioTankBlockEntity extends BlockEntity {
    /**
     * The type is fetched from BlockEntityRegistry on every construction, so that entry has to be
     * available first.
     */
    public BioTankBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityRegistry.BIO_TANK.get(), pos, state);
    }
}
