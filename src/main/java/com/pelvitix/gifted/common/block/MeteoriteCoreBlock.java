/*
 * Block that hosts a MeteoriteCoreBlockEntity and ticks it only on the client. newBlockEntity
 * gives each placed block its own entity. getTicker returns the entity's static tick method when
 * the level is client-side and the requested type is METEORITE_CORE. In every other case it
 * returns null, so a server level never ticks the core.
 */
package com.pelvitix.gifted.common.block;

import com.pelvitix.gifted.common.block.blockentity.meteoritecore.MeteoriteCoreBlockEntity;
import com.pelvitix.gifted.core.registry.BlockEntityRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Machine block that hosts a MeteoriteCoreBlockEntity. Only the client level gets a ticker, which
 * pulses the core's animation.
 */
public class MeteoriteCoreBlock extends Block implements EntityBlock {
    public MeteoriteCoreBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new MeteoriteCoreBlockEntity(pos, state);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Null means no ticker. The type check also guards the unchecked cast below, since the
        // level may ask with any block entity type.
        if (!level.isClientSide() || type != BlockEntityRegistry.METEORITE_CORE.get()) {
            return null;
        }
        // The inner cast fixes the method reference's type to MeteoriteCoreBlockEntity, and the
        // outer cast widens it to the caller's T. This holds only because type was just checked to
        // be METEORITE_CORE.
        return (BlockEntityTicker<T>) (BlockEntityTicker<MeteoriteCoreBlockEntity>) MeteoriteCoreBlockEntity::tick;
    }
}
