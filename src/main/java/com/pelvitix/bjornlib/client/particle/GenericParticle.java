package com.pelvitix.bjornlib.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * A sprite particle driven by GenericParticleData: over its lifetime its colour, size and
 * alpha go from the start to the end values, and it spins. The spawn velocity is kept exactly as
 * given (no random jitter), so subclasses may read xd, yd, zd as passed.
 */
public class GenericParticle extends TextureSheetParticle {

    protected final GenericParticleData data;

    public GenericParticle(ClientLevel level, GenericParticleData data, double x, double y, double z, double vx, double vy, double vz) {
        super(level, x, y, z);
        this.data = data;
        this.xd = vx;
        this.yd = vy;
        this.zd = vz;
        this.lifetime = data.lifetime;
        // The parent reads gravity as a multiplier: 1 gives the normal fall, 0 none.
        this.gravity = data.gravity ? 1.0F : 0.0F;
        updateTraits();
        // Reset after the first update so the first frame shows no turn from the initial roll.
        this.oRoll = this.roll;
    }

    @Override
    public void tick() {
        // Runs before super.tick() ages the particle, so the traits use the age from before this
        // tick.
        updateTraits();
        super.tick();
    }

    /**
     * Sets colour, size and alpha for the current age, and turns the particle by its spin.
     */
    protected void updateTraits() {
        float coeff = getCoeff();
        this.setColor(
                Mth.lerp(coeff, red(data.color1), red(data.color2)),
                Mth.lerp(coeff, green(data.color1), green(data.color2)),
                Mth.lerp(coeff, blue(data.color1), blue(data.color2)));
        this.quadSize = Mth.lerp(coeff, data.scale1, data.scale2);
        this.setAlpha(Mth.lerp(coeff, data.a1, data.a2));
        this.oRoll = this.roll;
        this.roll += data.spin;
    }

    /**
     * How far through its life the particle is, from 0 at spawn to 1 at the end.
     */
    public float getCoeff() {
        // A lifetime of 0 or less gives 1, so the end values are used at once. Age 5 of lifetime
        // 20 gives 0.25.
        return this.lifetime <= 0 ? 1.0F : Math.min(1.0F, (float) this.age / (float) this.lifetime);
    }

    public Vec3 getPos() {
        return new Vec3(this.x, this.y, this.z);
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    private static float red(int color) {
        // Takes bits 16 to 23 of 0xRRGGBB, so 0xFF8000 gives red 1.0.
        return ((color >> 16) & 0xFF) / 255.0F;
    }

    private static float green(int color) {
        return ((color >> 8) & 0xFF) / 255.0F;
    }

    private static float blue(int color) {
        return (color & 0xFF) / 255.0F;
    }
}
