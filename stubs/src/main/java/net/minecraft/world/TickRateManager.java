// Stand-in for Minecraft's TickRateManager: the tick rate and whether the game is frozen.
package net.minecraft.world;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class TickRateManager {
    protected float tickrate = 20.0F;
    protected boolean isFrozen;
    protected int frozenTicksToRun;

    /** Counts down the ticks left to step while frozen. */
    public void tick() {
        if (frozenTicksToRun > 0) {
            frozenTicksToRun--;
        }
    }

    public boolean runsNormally() {
        return !isFrozen || frozenTicksToRun > 0;
    }

    /** Whether the entity skips its tick: only while the game is frozen, and never for players. */
    public boolean isEntityFrozen(Entity entity) {
        // Unlike the game, player-carrying mounts freeze too.
        return !runsNormally() && !(entity instanceof Player);
    }
}
