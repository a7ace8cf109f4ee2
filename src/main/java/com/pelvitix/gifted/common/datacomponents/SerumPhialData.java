package com.pelvitix.gifted.common.datacomponents;

import com.pelvitix.gifted.core.registry.SerumRegistry;
import com.pelvitix.gifted.core.serum.Serum;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.function.Supplier;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

/**
 * Item component naming the serum a phial or a loaded injector holds. It is saved and synced as the
 * serum's id and read back through SerumRegistry, so two components are equal when their serums
 * share an id.
 */
public record SerumPhialData(Supplier<Serum> serum) {

    public static final Codec<SerumPhialData> CODEC = ResourceLocation.CODEC.comapFlatMap(SerumPhialData::fromId, SerumPhialData::id);

    /**
     * The network codec has no error path, so an unknown id throws while decoding instead of being
     * refused.
     */
    public static final StreamCodec<ByteBuf, SerumPhialData> STREAM_CODEC = ResourceLocation.STREAM_CODEC.map(id -> fromId(id).getOrThrow(), SerumPhialData::id);

    /** An id SerumRegistry lacks is refused, as a registry's own codec refuses it. */
    private static DataResult<SerumPhialData> fromId(ResourceLocation id) {
        Supplier<Serum> serum = SerumRegistry.getSerum(id);
        return serum != null ? DataResult.success(new SerumPhialData(serum)) : DataResult.error(() -> "Unknown serum: " + id);
    }

    public ResourceLocation id() {
        return serum.get().id();
    }

    @Override
    public boolean equals(Object other) {
        // The supplier itself is ignored. Components whose serums share an id are equal, so stacks
        // rebuilt from saved or synced data still match.
        return other instanceof SerumPhialData data && id().equals(data.id());
    }

    @Override
    public int hashCode() {
        return id().hashCode();
    }

    @Override
    public String toString() {
        return "SerumPhialData[" + id() + "]";
    }
}
