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
        this.position = entity.getEyePosition();
        this.xRot = entity.getXRot();
        this.yRot = entity.getYRot();
    }

    public Vec3 getPosition() {
        return position;
    }

    public float getXRot() {
        return xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public boolean isDetached() {
        return detached;
    }

    public Entity getEntity() {
        return entity;
    }
}
