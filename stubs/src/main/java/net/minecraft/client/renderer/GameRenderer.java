// Stand-in for Minecraft's GameRenderer: the per-tick renderer state and the camera.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;

public class GameRenderer {
    private static final ShaderInstance POSITION_TEX_SHADER = new ShaderInstance("position_tex");

    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    /** Stand-in counter: renderer ticks in which the level ran normally (frozen ticks are skipped). */
    public int standinNormalTicks;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public static ShaderInstance getPositionTexShader() {
        return POSITION_TEX_SHADER;
    }

    public void tick() {
        if (minecraft.level != null && minecraft.level.tickRateManager().runsNormally()) {
            standinNormalTicks++;
        }
        if (minecraft.player != null) {
            mainCamera.setup(minecraft.player, !minecraft.options.getCameraType().isFirstPerson());
        }
    }
}
