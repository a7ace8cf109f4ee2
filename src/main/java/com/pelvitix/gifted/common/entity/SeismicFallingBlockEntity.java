package com.pelvitix.gifted.common.entity;

import com.pelvitix.gifted.core.registry.EntityRegistry;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A copy of a block thrown up by a seismic wave. The block itself stays in the world, so the copy
 * passes through blocks, falls back and vanishes once it is down at its start height; it never
 * places or drops anything.
 */
public class SeismicFallingBlockEntity extends FallingBlockEntity {

    public SeismicFallingBlockEntity(EntityType<? extends SeismicFallingBlockEntity> type, Level level) {
        super(type, level);
        this.noPhysics = true;
        disableDrop();
    }

    public SeismicFallingBlockEntity(Level level, double x, double y, double z, BlockState state) {
        this(EntityRegistry.FALLING_BLOCK.get(), level);
        this.blockState = state;
        // Centred on the block column. The start position keeps the start height for the landing
        // check below.
        setPos(x + 0.5, y, z + 0.5);
        setStartPos(blockPosition());
    }

    @Override
    public void tick() {
        // baseTick stands in for FallingBlockEntity's own tick, so the copy is never placed,
        // dropped or stopped by blocks.
        baseTick();
        time++;
        applyGravity();
        move(MoverType.SELF, getDeltaMovement());
        setDeltaMovement(getDeltaMovement().scale(0.98));
        // This counts as landed only while moving down, so ticks spent rising from the start
        // height do not end it.
        boolean landed = getDeltaMovement().y < 0 && getY() <= getStartPos().getY();
        // Only the server discards the copy. After 600 ticks it goes even if it never fell back.
        if (!level().isClientSide() && (landed || time > 600)) {
            discard();
        }
    }
}
