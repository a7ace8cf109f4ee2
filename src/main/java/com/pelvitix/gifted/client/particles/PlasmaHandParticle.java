/*
 * Fullbright particle tied to a player. Each tick it looks up the player named by the owner UUID
 * in its particle data and removes itself once that player's squared distance exceeds 1.5, about
 * 1.22 blocks. Its own trait update, which replaces the base one, blends size and alpha between
 * the data's start and end values by the base progress coefficient and adds the data's spin to
 * roll. Drawing defers to the base on the opaque sheet.
 */
package com.pelvitix.gifted.client.particles;

import com.pelvitix.bjornlib.client.particle.GenericParticle;
import com.pelvitix.bjornlib.client.particle.GenericParticleData;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.UUID;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

public class PlasmaHandParticle extends GenericParticle {

    GenericParticleData data;

    /**
     * Set from the provider; only its null check gates the distance test, while the lookup
     * re-parses the UUID string from data.
     */
    UUID owner;

    public PlasmaHandParticle(ClientLevel world, GenericParticleData data, double x, double y, double z, double vx,
                         double vy, double vz, UUID owner) {
        super(world, data, x, y, z, vx, vy, vz);
        this.data = data;
        this.owner = owner;

    }

    @Override
    protected int getLightColor(float partialTick) {
        // fullbright lighting
        return LightTexture.FULL_BRIGHT;
    }

    @Override
    public void tick() {
        // remove the particle once the owner has moved away from it
        if (owner != null) {

            // A player not loaded in the client level yields null, and the particle then keeps
            // living.
            Player player = Minecraft.getInstance().level.getPlayerByUUID(UUID.fromString(data.getOwnerUUID()));
            if (player != null) {
                // Squared distance avoids a square root; 1.5 squared blocks is about 1.22 blocks.
                if (player.distanceToSqr(this.getPos()) > 1.5D) {
                    this.remove();
                }
            }
        }


        super.tick();
    }
    @Override
    protected void updateTraits() {
        if (data != null) {
            //noinspection ConstantConditions
            float coeff = this.getCoeff();
            this.quadSize = Mth.lerp(coeff, data.scale1, data.scale2);
            this.setAlpha(Mth.lerp(coeff, data.a1, data.a2));
            // The previous roll is kept so rendering can interpolate the spin between ticks.
            this.oRoll = this.roll;
            this.roll += data.spin;
        }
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
