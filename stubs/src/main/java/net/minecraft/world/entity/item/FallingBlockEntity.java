// Stand-in for Minecraft's FallingBlockEntity: a block that falls as an entity and lands as a block.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
    protected BlockState blockState = Blocks.STONE.defaultBlockState();
    public int time;
    public boolean dropItem = true;
    private boolean cancelDrop;
    private BlockPos startPos = BlockPos.ZERO;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    public BlockState getBlockState() {
        return blockState;
    }

    public void setStartPos(BlockPos pos) {
        this.startPos = pos;
    }

    public BlockPos getStartPos() {
        return startPos;
    }

    public void disableDrop() {
        this.cancelDrop = true;
    }

    @Override
    protected double getDefaultGravity() {
        return 0.04;
    }

    /** Falls; on landing puts its block down where there is room (server side) and disappears. */
    @Override
    public void tick() {
        if (blockState.isAir()) {
            discard();
            return;
        }
        super.tick();
        time++;
        applyGravity();
        move(MoverType.SELF, getDeltaMovement());
        setDeltaMovement(getDeltaMovement().scale(0.98));
        if (level().isClientSide()) {
            return;
        }
        BlockPos pos = blockPosition();
        if (onGround()) {
            setDeltaMovement(getDeltaMovement().multiply(0.7, -0.5, 0.7));
            discard();
            // Places only into air and never drops an item; Minecraft also places into replaceable
            // blocks where the state survives, else may drop it when dropItem is set.
            if (!cancelDrop && level().getBlockState(pos).isAir()) {
                level().setBlock(pos, blockState, Block.UPDATE_ALL);
            }
        } else if (time > 600) {
            discard();
        }
    }

    @Override
    public void copyStateTo(Entity twin) {
        super.copyStateTo(twin);
        if (twin instanceof FallingBlockEntity other) {
            other.blockState = blockState;
            other.time = time;
        }
    }
}
