package com.pelvitix.gifted.common.datacomponents;

import com.pelvitix.gifted.core.registry.SerumRegistry;
import com.pelvitix.gifted.core.serum.Serum;
import com.mojang.serialization.Codec;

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

    public static final Codec<SerumPhialData> CODEC = ResourceLocation.CODEC.xmap(SerumPhialData::fromId, SerumPhialData::id);

    public static final StreamCodec<ByteBuf, SerumPhialData> STREAM_CODEC = ResourceLocation.STREAM_CODEC.map(SerumPhialData::fromId, SerumPhialData::id);

    private static SerumPhialData fromId(ResourceLocation id) {
        return new SerumPhialData(SerumRegistry.getSerum(id));
    }

    public ResourceLocation id() {
        return serum.get().id();
    }

    @Override
    public boolean equals(Object other) {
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
