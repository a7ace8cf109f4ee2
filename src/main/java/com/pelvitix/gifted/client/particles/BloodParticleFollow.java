/*
 * Particle that travels from its spawn point to a fixed target along an eased path instead of
 * moving by velocity. The constructor reads the incoming velocity as the target coordinates, then
 * zeroes the velocity. Each tick saves the previous position and recomputes the new one from age
 * alone, using a squared ease on x and z and an ease-out on y, so the particle rises or falls
 * quickly before drifting sideways.
 */
package com.pelvitix.gifted.client.particles;

import com.pelvitix.bjornlib.client.particle.GenericParticle;
import com.pelvitix.bjornlib.client.particle.GenericParticleData;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.util.Mth;

public class BloodParticleFollow extends GenericParticle {

    GenericParticleData data;
    /**
     * ix, iy and iz hold the spawn position, and tx, ty and tz hold the target taken from the
     * velocity arguments; neither set changes afterwards.
     */
    final double ix, iy, iz, tx, ty, tz;

    public BloodParticleFollow(ClientLevel world, GenericParticleData data, double x, double y, double z, double vx,
                         double vy, double vz) {
        super(world, data, x, y, z, vx, vy, vz);
        this.data = data;
        // set initial position and final target based on the velocity vector
        this.ix = x;
        this.iy = y;
        this.iz = z;
        this.tx = this.xd;
        this.ty = this.yd;
        this.tz = this.zd;
        // With velocity zeroed, position comes only from the interpolation in tick.
        this.zd = 0;
        this.yd = 0;
        this.xd = 0;

    }

    @Override
    protected int getLightColor(float partialTick) {
        return super.getLightColor(partialTick);
    }

    @Override
    public void tick() {
        // interpolate between the initial position and target position based on the age and lifetime
        this.xo = this.x;
        // The previous position is saved before the new one is set, so rendering can blend between
        // ticks.
        this.yo = this.y;
        this.zo = this.z;
        // coeff reaches 1 at age lifetime minus 5, and lerp extrapolates past the target after
        // that; with lifetime 70, age 13 gives 0.2, squared to 0.04 for x and z, while y gets 1
        // minus 0.96 squared, about 0.078.
        float coeff = (float) this.age / (float) (this.lifetime - 5);
        coeff *= coeff;
        float yCoeff = 1 - (1 - coeff) * (1 - coeff);
        this.x = Mth.lerp(coeff, this.ix, this.tx);
        this.y = Mth.lerp(yCoeff, this.iy, this.ty);
        this.z = Mth.lerp(coeff, this.iz, this.tz);

        super.tick();
    }

    @Override
    protected void updateTraits() {
        super.updateTraits();
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_OPAQUE;
    }

    @Override
    public void render(VertexConsumer buffer, Camera camera, float partialTick) {
        super.render(buffer, camera, partialTick);
    }
}
