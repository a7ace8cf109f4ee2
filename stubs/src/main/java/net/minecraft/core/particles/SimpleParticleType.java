// Stand-in for Minecraft's SimpleParticleType: a particle type without data, its own options.
package net.minecraft.core.particles;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.MapLike;
import com.mojang.serialization.RecordBuilder;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    private final MapCodec<SimpleParticleType> codec = new MapCodec<>() {
        @Override
        public <T> DataResult<SimpleParticleType> decode(DynamicOps<T> ops, MapLike<T> input) {
            return DataResult.success(SimpleParticleType.this);
        }

        @Override
        public <T> RecordBuilder<T> encode(SimpleParticleType input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
            return prefix;
        }
    };
    /**
     * Writes nothing and ignores the value given. Minecraft's unit stream codec throws when asked
     * to encode any value other than this type.
     */
    private final StreamCodec<RegistryFriendlyByteBuf, SimpleParticleType> streamCodec =
            StreamCodec.of((buf, value) -> { }, buf -> this);

    public SimpleParticleType(boolean overrideLimiter) {
        super(overrideLimiter);
    }

    @Override
    public SimpleParticleType getType() {
        return this;
    }

    @Override
    public MapCodec<SimpleParticleType> codec() {
        return codec;
    }

    @Override
    public StreamCodec<RegistryFriendlyByteBuf, SimpleParticleType> streamCodec() {
        return streamCodec;
    }
}
