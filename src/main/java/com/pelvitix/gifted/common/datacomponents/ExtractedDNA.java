package com.pelvitix.gifted.common.datacomponents;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamCodec;

/**
 * Item component marking extracted DNA. It carries no data yet.
 */
public record ExtractedDNA() {

    public static final Codec<ExtractedDNA> CODEC = Codec.unit(ExtractedDNA::new);

    /**
     * A unit codec writes no bytes, and every decode yields the same fieldless value.
     */
    public static final StreamCodec<ByteBuf, ExtractedDNA> STREAM_CODEC = StreamCodec.unit(new ExtractedDNA());
}
