/*
 * Meteorite core block entity that, on every client-side tick, asks its own dispatcher to send the
 * looping pulse animation. The dispatcher is built with the entity itself, so its commands always
 * address this block entity.
 */
package com.pelvitix.gifted.common.block.blockentity.meteoritecore;

import com.pelvitix.gifted.core.registry.BlockEntityRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class MeteoriteCoreBlockEntity extends BlockEntity {

    /**
     * Initialized with this in the field initializer, which runs before the rest of the
     * constructor body.
     */
    public final MeteoriteCoreBEDispatcher animationDispatcher = new MeteoriteCoreBEDispatcher(this);
    public MeteoriteCoreBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityRegistry.METEORITE_CORE.get(), pos, state);
    }

    /**
     * Fits the static ticker shape. It acts only when the block entity has a level and the passed
     * level is client-side, so nothing is sent on the server side.
     */
    public static void tick(Level level, BlockPos pos, BlockState blockState, MeteoriteCoreBlockEntity blockEntity) {
        if (blockEntity.level != null) {
            if (level.isClientSide()) {
                    blockEntity.animationDispatcher.pulse();
            }
        }
    }
}
