// Stand-in for Minecraft's Camera: where the view is, taken from the camera entity.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    private float xRot;
    private float yRot;
    private boolean detached;
    private Entity entity;

    public void setup(Entity entity, boolean detached) {
        this.entity = entity;
        this.detached = detached;
        // The camera sits at the eye position even when detached, unlike Minecraft, which pulls a
        // detached camera back.
        this.position = entity.getEyePosition();
        this.xRot = entity.getXRot();
        this.yRot = entity.getYRot();
    }
}
