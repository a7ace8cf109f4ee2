/*
 * Registers the mod's particle types in a NeoForge deferred register under "gifted". One entry is
 * a vanilla SimpleParticleType, and four use the mod's own particle type classes through
 * constructor references. Like other deferred registers, PARTICLES must be attached to the mod
 * event bus before the holders resolve.
 */
package com.pelvitix.gifted.core.registry;

import com.pelvitix.gifted.client.particles.BloodParticleFollowType;
import com.pelvitix.gifted.client.particles.BloodParticleType;
import com.pelvitix.gifted.client.particles.PlasmaHandParticleType;
import com.pelvitix.gifted.client.particles.PlasmaParticleType;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ParticleRegistry {

    /**
     * Each registry path below is prefixed with the "gifted" namespace given here.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(Registries.PARTICLE_TYPE, "gifted");

    /**
     * The true argument sets the override-limiter flag, so this particle is spawned past the usual
     * distance and particle-setting limits.
     */
    public static DeferredHolder<ParticleType<?>, SimpleParticleType> THUNDER_CLAP_PARTICLE = PARTICLES.register("thunder_clap",
        () -> new SimpleParticleType(true));

    /**
     * The custom types are built by their no-argument constructors when the register fires.
     */
    public static DeferredHolder<ParticleType<?>, BloodParticleFollowType> BLOOD_FOLLOW_PARTICLE = PARTICLES.register("blood_follow_particle",
        BloodParticleFollowType::new);

    public static DeferredHolder<ParticleType<?>, BloodParticleType> BLOOD_PARTICLE = PARTICLES.register("blood_particle",
        BloodParticleType::new);

    public static DeferredHolder<ParticleType<?>, PlasmaParticleType> PLASMA_PARTICLE = PARTICLES.register("plasma_particle",
        PlasmaParticleType::new);

    public static DeferredHolder<ParticleType<?>, PlasmaHandParticleType> PLASMA_HAND_PARTICLE = PARTICLES.register("plasma_hand_particle",
        PlasmaHandParticleType::new);
}
