// Stand-in for Minecraft's LocalPlayer: the client's own player, which simulates its own movement.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(ClientLevel level, String name) {
        super(level, name);
    }

    /** Shown on the client's own screen: the console prints it. */
    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        // The actionBar flag is ignored here; Minecraft shows action-bar messages above the hotbar
        // and the others in chat.
        standin.Host.get().printMessage(message);
    }

    @Override
    public void sendSystemMessage(Component message) {
        standin.Host.get().printMessage(message);
    }

    @Override
    public boolean isControlledByLocalInstance() {
        return true;
    }

    @Override
    public void aiStep() {
        Options options = Minecraft.getInstance().options;
        setShiftKeyDown(options.keyShift.isDown());
        // Movement comes straight from the movement keys, and sneaking or using an item does not
        // scale it down as it does in Minecraft.
        zza = (options.keyUp.isDown() ? 1.0F : 0.0F) - (options.keyDown.isDown() ? 1.0F : 0.0F);
        xxa = (options.keyLeft.isDown() ? 1.0F : 0.0F) - (options.keyRight.isDown() ? 1.0F : 0.0F);
        if (!noPhysics) {
            double half = getBbWidth() * 0.35;
            // The four probes at the box corners and the 0.1 push toward the nearest open side
            // match Minecraft.
            moveTowardsClosestSpace(getX() - half, getZ() + half);
            moveTowardsClosestSpace(getX() - half, getZ() - half);
            moveTowardsClosestSpace(getX() + half, getZ() - half);
            moveTowardsClosestSpace(getX() + half, getZ() + half);
        }
        super.aiStep();
    }

    /** Nudges the player out of a solid block column toward the nearest open side. */
    private void moveTowardsClosestSpace(double x, double z) {
        BlockPos pos = BlockPos.containing(x, getY(), z);
        if (!suffocatesAt(pos)) {
            return;
        }
        double fracX = x - pos.getX();
        double fracZ = z - pos.getZ();
        int[][] sides = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};
        double[] distances = {fracX, 1.0 - fracX, fracZ, 1.0 - fracZ};
        int best = -1;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < sides.length; i++) {
            BlockPos side = new BlockPos(pos.getX() + sides[i][0], pos.getY(), pos.getZ() + sides[i][1]);
            if (distances[i] < bestDistance && !suffocatesAt(side)) {
                bestDistance = distances[i];
                best = i;
            }
        }
        if (best >= 0) {
            Vec3 motion = getDeltaMovement();
            if (sides[best][0] != 0) {
                setDeltaMovement(0.1 * sides[best][0], motion.y, motion.z);
            } else {
                setDeltaMovement(motion.x, motion.y, 0.1 * sides[best][1]);
            }
        }
    }

    /** True when the player's box, moved into that block column, would overlap a solid block. */
    private boolean suffocatesAt(BlockPos pos) {
        AABB box = getBoundingBox();
        int minY = Mth.floor(box.minY + 1.0E-7);
        int maxY = Mth.floor(box.maxY - 1.0E-7);
        for (int y = minY; y <= maxY; y++) {
            BlockState state = level().getBlockState(new BlockPos(pos.getX(), y, pos.getZ()));
            if (!state.isAir() && state.blocksMotion()) {
                return true;
            }
        }
        return false;
    }
}
