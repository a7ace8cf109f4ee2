/*
 * Plasma particle built on GenericParticle. Construction passes every argument straight through,
 * and the class only overrides lighting and render type. The result always draws at full
 * brightness, whatever the light at its position, on the opaque particle sheet.
 */
package com.pelvitix.gifted.client.particles;

import com.pelvitix.bjornlib.client.particle.GenericParticle;
import com.pelvitix.bjornlib.client.particle.GenericParticleData;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.LightTexture;

/**
 * Fullbright plasma particle, free of any owner, as plasma discharge throws it.
 */
public class PlasmaParticle extends GenericParticle {

    public PlasmaParticle(ClientLevel world, GenericParticleData data, double x, double y, double z, double vx,
                          double vy, double vz) {
        super(world, data, x, y, z, vx, vy, vz);
    }

    /**
     * Ignores partialTick and the level's light, so the particle stays lit in dark places too.
     */
    @Override
    protected int getLightColor(float partialTick) {
        // fullbright lighting
        return LightTexture.FULL_BRIGHT;
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_OPAQUE;
    }
}
