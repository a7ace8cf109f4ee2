// Stand-in for Minecraft's VoxelShape: a block's shape, kept as one box or nothing.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final AABB box;

    VoxelShape(AABB box) {
        this.box = box;
    }

    public boolean isEmpty() {
        return box == null;
    }

    public double max(Direction.Axis axis) {
        return box == null ? Double.NEGATIVE_INFINITY : axis.choose(box.maxX, box.maxY, box.maxZ);
    }

    /** The box moved to the block position, or null when empty. */
    public AABB boundsAt(BlockPos pos) {
        return box == null ? null : box.move(pos.getX(), pos.getY(), pos.getZ());
    }
}
