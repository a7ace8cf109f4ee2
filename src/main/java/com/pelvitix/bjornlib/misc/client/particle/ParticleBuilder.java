package com.pelvitix.bjornlib.misc.client.particle;

import com.pelvitix.bjornlib.client.particle.GenericParticleData;

import java.util.Random;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Builds and spawns particles of a GenericParticleData type. It works on both sides: on
 * the server the particle is sent to the clients, on the client it is added to the level.
 * <pre>
 * ParticleBuilder.create(type).setColor(0xDE2A02, 0xDB6B21).setScale(0.3f, 0f).setLifetime(15)
 *         .setVelocity(0, 0.02, 0).spawn(level, x, y, z);
 * </pre>
 */
public class ParticleBuilder {

    /**
     * Shared by all builders; used only for the random offsets and velocities.
     */
    private static final Random RANDOM = new Random();

    private final ParticleType<GenericParticleData> type;
    private int color1 = 0xFFFFFF;
    private int color2 = 0xFFFFFF;
    private float scale1 = 1.0F;
    private float scale2 = 1.0F;
    private int lifetime = 20;
    private boolean gravity;
    private String ownerUUID = "";
    private double vx, vy, vz;
    private double randomVelocityHorizontal, randomVelocityVertical;
    private double randomOffsetHorizontal, randomOffsetVertical;

    private ParticleBuilder(ParticleType<GenericParticleData> type) {
        this.type = type;
    }

    public static ParticleBuilder create(ParticleType<GenericParticleData> type) {
        return new ParticleBuilder(type);
    }

    /**
     * Start and end colour, as 0xRRGGBB.
     */
    public ParticleBuilder setColor(int color1, int color2) {
        this.color1 = color1;
        this.color2 = color2;
        return this;
    }

    /**
     * One size for the whole lifetime.
     */
    public ParticleBuilder setScale(float scale) {
        return setScale(scale, scale);
    }

    /**
     * Start and end size.
     */
    public ParticleBuilder setScale(float scale1, float scale2) {
        this.scale1 = scale1;
        this.scale2 = scale2;
        return this;
    }

    /**
     * Lifetime in ticks.
     */
    public ParticleBuilder setLifetime(int lifetime) {
        this.lifetime = lifetime;
        return this;
    }

    public ParticleBuilder setVelocity(double vx, double vy, double vz) {
        this.vx = vx;
        this.vy = vy;
        this.vz = vz;
        return this;
    }

    /**
     * Adds a random amount to the velocity of each particle: up to horizontal on x and z, up to
     * vertical on y, either way.
     */
    public ParticleBuilder randomVelocity(double horizontal, double vertical) {
        this.randomVelocityHorizontal = horizontal;
        this.randomVelocityVertical = vertical;
        return this;
    }

    /**
     * Moves each particle a random distance from the spawn point: up to horizontal on x and z, up
     * to vertical on y, either way.
     */
    public ParticleBuilder randomOffset(double horizontal, double vertical) {
        this.randomOffsetHorizontal = horizontal;
        this.randomOffsetVertical = vertical;
        return this;
    }

    /**
     * Makes the particles fall.
     */
    public ParticleBuilder enableGravity() {
        this.gravity = true;
        return this;
    }

    /**
     * Ties the particles to an entity; they carry its UUID.
     */
    public ParticleBuilder setOwner(Entity owner) {
        // owner must not be null.
        this.ownerUUID = owner.getStringUUID();
        return this;
    }

    /**
     * Spawns one particle at (x, y, z), moved by the random offset.
     */
    public void spawn(Level level, double x, double y, double z) {
        // New data on each spawn, so changing the builder later leaves particles already spawned
        // unchanged.
        GenericParticleData data = buildData();
        // Each axis is drawn separately, so the offset fills a box, not a sphere; x and z use the
        // same range.
        double px = x + random(randomOffsetHorizontal);
        double py = y + random(randomOffsetVertical);
        double pz = z + random(randomOffsetHorizontal);
        // With no random velocity set, the velocity is exactly (vx, vy, vz).
        double mx = vx + random(randomVelocityHorizontal);
        double my = vy + random(randomVelocityVertical);
        double mz = vz + random(randomVelocityHorizontal);
        if (level instanceof ServerLevel serverLevel) {
            // A count of 0 makes the clients use the offsets, times the speed, as the velocity.
            serverLevel.sendParticles(data, px, py, pz, 0, mx, my, mz, 1.0);
        } else {
            // On the client the particle is added to this level only; nothing is sent.
            level.addParticle(data, px, py, pz, mx, my, mz);
        }
    }

    /**
     * Spawns count particles from the server around (x, y, z): each spawn point is moved up to
     * horizontal on x and z and up to vertical on y, either way, before the random offset.
     */
    public void repeatServer(ServerLevel level, double x, double y, double z, double horizontal, double vertical, int count) {
        // A count of 0 or less spawns nothing. The spread and the random offset add up: a
        // horizontal spread of 0.5 plus an offset of 0.2 can reach 0.7 on x.
        for (int i = 0; i < count; i++) {
            spawn(level, x + random(horizontal), y + random(vertical), z + random(horizontal));
        }
    }

    private GenericParticleData buildData() {
        // Spin and alpha are never set here, so built particles have no spin and alpha 1.
        GenericParticleData data = new GenericParticleData(type);
        data.color1 = color1;
        data.color2 = color2;
        data.scale1 = scale1;
        data.scale2 = scale2;
        data.lifetime = lifetime;
        data.gravity = gravity;
        data.ownerUUID = ownerUUID;
        return data;
    }

    /**
     * A random amount between -range and range.
     */
    private static double random(double range) {
        // A range of 0 skips the draw. With range 0.5, a draw of 0.75 gives (1.5 - 1) × 0.5 =
        // 0.25.
        return range == 0 ? 0 : (RANDOM.nextDouble() * 2.0 - 1.0) * range;
    }
}
