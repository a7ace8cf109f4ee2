package com.pelvitix.bjornlib.client.particle;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

/**
 * The settings a GenericParticle is spawned with: colour, size and alpha at its start and
 * end, spin, lifetime, gravity, and the UUID of the entity it belongs to. Built by ParticleBuilder;
 * a particle type uses codecFor() and streamCodecFor() for its codecs.
 */
public class GenericParticleData implements ParticleOptions {

    private final ParticleType<GenericParticleData> type;
    /** Start and end colour, 0xRRGGBB. */
    public int color1 = 0xFFFFFF;
    public int color2 = 0xFFFFFF;
    /** Start and end size. */
    public float scale1 = 1.0F;
    public float scale2 = 1.0F;
    /** Start and end alpha. */
    public float a1 = 1.0F;
    public float a2 = 1.0F;
    /** Roll added each tick, in radians. */
    public float spin;
    /**
     * Lifetime in ticks.
     */
    public int lifetime = 20;
    /**
     * When true the particle falls; when false it does not.
     */
    public boolean gravity;
    /** The owner's UUID as a string, or "" when the particle has no owner. */
    public String ownerUUID = "";

    public GenericParticleData(ParticleType<GenericParticleData> type) {
        this.type = type;
    }

    @Override
    public ParticleType<GenericParticleData> getType() {
        return type;
    }

    public String getOwnerUUID() {
        return ownerUUID;
    }

    /**
     * Holds every setting but the type, which the codecs supply.
     */
    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        tag.putInt("color1", color1);
        tag.putInt("color2", color2);
        tag.putFloat("scale1", scale1);
        tag.putFloat("scale2", scale2);
        tag.putFloat("a1", a1);
        tag.putFloat("a2", a2);
        tag.putFloat("spin", spin);
        tag.putInt("lifetime", lifetime);
        tag.putBoolean("gravity", gravity);
        tag.putString("owner", ownerUUID);
        return tag;
    }

    /**
     * Missing keys read as 0, false or "", not the field defaults, so a partial tag gives a black,
     * zero-size, invisible particle.
     */
    public static GenericParticleData fromTag(ParticleType<GenericParticleData> type, CompoundTag tag) {
        GenericParticleData data = new GenericParticleData(type);
        data.color1 = tag.getInt("color1");
        data.color2 = tag.getInt("color2");
        data.scale1 = tag.getFloat("scale1");
        data.scale2 = tag.getFloat("scale2");
        data.a1 = tag.getFloat("a1");
        data.a2 = tag.getFloat("a2");
        data.spin = tag.getFloat("spin");
        data.lifetime = tag.getInt("lifetime");
        data.gravity = tag.getBoolean("gravity");
        data.ownerUUID = tag.getString("owner");
        return data;
    }

    /**
     * The map codec for a type's data; the settings are kept under "data".
     */
    public static MapCodec<GenericParticleData> codecFor(ParticleType<GenericParticleData> type) {
        // fieldOf turns the tag codec into a map codec, with the settings nested under "data".
        return CompoundTag.CODEC.xmap(tag -> fromTag(type, tag), GenericParticleData::toTag).fieldOf("data");
    }

    /**
     * The network codec for a type's data. Decoded data gets the type registered under id, so id
     * must be the name the type is registered under; before registration the given type is used.
     */
    public static StreamCodec<? super RegistryFriendlyByteBuf, GenericParticleData> streamCodecFor(ParticleType<GenericParticleData> type, ResourceLocation id) {
        // The lookup runs on every decode, so a codec built before registration still gets the
        // registered type.
        return ByteBufCodecs.COMPOUND_TAG.map(tag -> fromTag(registeredType(type, id), tag), GenericParticleData::toTag);
    }

    @SuppressWarnings("unchecked")
    private static ParticleType<GenericParticleData> registeredType(ParticleType<GenericParticleData> type, ResourceLocation id) {
        ParticleType<?> registered = BuiltInRegistries.PARTICLE_TYPE.get(id);
        // The cast is not checked, so id must name a type whose options are GenericParticleData.
        // When nothing is registered under id, the given type is used.
        return registered != null ? (ParticleType<GenericParticleData>) registered : type;
    }
}
