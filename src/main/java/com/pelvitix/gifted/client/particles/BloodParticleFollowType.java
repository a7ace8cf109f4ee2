/*
 * Defines the particle type for the blood-follow particle, using GenericParticleData as its
 * options and the library's shared codecs keyed to the gifted blood_follow_particle id. The nested
 * Provider builds a BloodParticleFollow from spawn data, passing the velocity arguments through
 * unchanged so they become the follow target. It then gives the particle a sprite from the set it
 * was created with.
 */
package com.pelvitix.gifted.client.particles;

import com.pelvitix.bjornlib.client.particle.GenericParticleData;
import com.mojang.serialization.MapCodec;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public class BloodParticleFollowType extends ParticleType<GenericParticleData> {

    public BloodParticleFollowType() {
        // The false argument leaves this particle subject to the client's normal particle limits.
        super(false);

    }

    @Override
    public MapCodec<GenericParticleData> codec() {
        return GenericParticleData.codecFor(this);
    }

    /**
     * The stream codec carries the data over the network, while codec above serves the map-based
     * form.
     */
    @Override
    public StreamCodec<? super RegistryFriendlyByteBuf, GenericParticleData> streamCodec() {
        return GenericParticleData.streamCodecFor(this, ResourceLocation.fromNamespaceAndPath("gifted", "blood_follow_particle"));
    }




    public static class Provider implements ParticleProvider<GenericParticleData> {

        private final SpriteSet sprite;


        public Provider(SpriteSet sprite) {
            this.sprite = sprite;
        }


        @Override
        public Particle createParticle(
                GenericParticleData type,
                ClientLevel world,
                double x,
                double y,
                double z,
                double mx,
                double my,
                double mz
        ) {


            // mx, my and mz arrive in BloodParticleFollow as its target position, not as speed.
            BloodParticleFollow ret = new BloodParticleFollow(world, type, x, y, z, mx, my, mz);



            // A sprite is picked from the provider's set before the particle is returned.
            ret.pickSprite(sprite);
            return ret;
        }
    }
}
