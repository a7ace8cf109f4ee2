// Stand-in for Minecraft's LevelRenderer: counts the ticks in which the client level runs normally.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;

public class LevelRenderer {
    private final Minecraft minecraft;
    private int ticks;

    public LevelRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void tick() {
        if (minecraft.level != null && minecraft.level.tickRateManager().runsNormally()) {
            ticks++;
        }
    }

    /** Stand-in getter: ticks counted by tick(). */
    public int getTicks() {
        return ticks;
    }
}
