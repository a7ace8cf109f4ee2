/*
 * Blood particle that, on the tick its age reaches its lifetime, spawns a blood-follow particle
 * aimed at the player whose UUID is stored in its particle data. The constructor keeps the data
 * object so tick can read the owner later. The follow particle receives the player's position
 * through its velocity arguments, which BloodParticleFollow treats as a fixed target. Lighting,
 * traits and drawing defer to the generic base particle on the opaque sheet.
 */
package com.pelvitix.gifted.client.particles;

import com.pelvitix.bjornlib.client.particle.GenericParticle;
import com.pelvitix.bjornlib.client.particle.GenericParticleData;
import com.pelvitix.bjornlib.misc.client.particle.ParticleBuilder;
import com.pelvitix.gifted.core.registry.ParticleRegistry;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.UUID;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.world.entity.player.Player;

public class BloodParticle extends GenericParticle {

    /**
     * Kept so tick can read the owner UUID after construction.
     */
    GenericParticleData data;

    public BloodParticle(ClientLevel world, GenericParticleData data, double x, double y, double z, double vx,
                             double vy, double vz) {
        super(world, data, x, y, z, vx, vy, vz);

        this.data = data;

    }

    @Override
    protected int getLightColor(float partialTick) {
        return super.getLightColor(partialTick);
    }

    @Override
    public void tick() {
        // on death, send a particle flying towards the owner
        if (age++ == lifetime && !data.getOwnerUUID().isBlank()) {
            // The post-increment compares the old age, so the spawn fires once, on the tick age
            // equals lifetime; a blank owner UUID skips it, and a player not present in the client
            // level gives null.
            Player player = Minecraft.getInstance().level.getPlayerByUUID(UUID.fromString(data.ownerUUID));

            if (player != null) {
                // The player's position is passed as velocity because the follow particle reads it
                // as its target; a lifetime of 70 makes it arrive at age 65, since it divides age
                // by lifetime minus 5.
                ParticleBuilder.create(ParticleRegistry.BLOOD_FOLLOW_PARTICLE.get())
                                .setVelocity(player.position().x,player.position().y,player.position().z)
                                .setLifetime(70)
                                .setColor(14223114, 10354691)
                                .setScale(0.13f)
                        .spawn(player.level(), this.getPos().x, this.getPos().y, this.getPos().z);
            }
        }

        // The owner check runs before the base tick.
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
