/*
 * Defines the particle type for the plasma hand particle, using GenericParticleData as its options
 * and the library's shared codecs keyed to the gifted plasma_hand_particle id. The nested Provider
 * parses the owner UUID from the spawn data and passes it to each PlasmaHandParticle it creates.
 * That owner is what the particle later measures its distance against. Each new particle gets a
 * sprite from the provider's set.
 */
package com.pelvitix.gifted.client.particles;

import com.pelvitix.bjornlib.client.particle.GenericParticleData;
import com.mojang.serialization.MapCodec;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public class PlasmaHandParticleType extends ParticleType<GenericParticleData> {

    public PlasmaHandParticleType() {
        // The false argument leaves this particle subject to the client's normal particle limits.
        super(false);
    }

    @Override
    public MapCodec<GenericParticleData> codec() {
        return GenericParticleData.codecFor(this);
    }

    @Override
    public StreamCodec<? super RegistryFriendlyByteBuf, GenericParticleData> streamCodec() {
        return GenericParticleData.streamCodecFor(this, ResourceLocation.fromNamespaceAndPath("gifted", "plasma_hand_particle"));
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


            // UUID.fromString throws on a string that is not a UUID, so spawn data for this type
            // must carry a valid owner UUID.
            PlasmaHandParticle ret = new PlasmaHandParticle(world, type, x, y, z, mx, my, mz, UUID.fromString(type.ownerUUID));



            // A sprite is picked from the provider's set before the particle is returned.
            ret.pickSprite(sprite);
            return ret;
        }
    }
}
