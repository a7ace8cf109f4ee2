// Stand-in for Minecraft's AttributeModifier: an id, an amount and how the amount is applied.
package net.minecraft.world.entity.ai.attributes;

import java.util.Locale;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public record AttributeModifier(ResourceLocation id, double amount, Operation operation) {
    public static final MapCodec<AttributeModifier> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            ResourceLocation.CODEC.fieldOf("id").forGetter(AttributeModifier::id),
            Codec.DOUBLE.fieldOf("amount").forGetter(AttributeModifier::amount),
            Operation.CODEC.fieldOf("operation").forGetter(AttributeModifier::operation)
    ).apply(i, AttributeModifier::new));
    public static final Codec<AttributeModifier> CODEC = MAP_CODEC.codec();
    public static final StreamCodec<ByteBuf, AttributeModifier> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public AttributeModifier decode(ByteBuf buf) {
            ResourceLocation id = ResourceLocation.STREAM_CODEC.decode(buf);
            double amount = buf.readDouble();
            // An index outside the enum throws here; Minecraft's id mapper turns out-of-range ids
            // into the first operation.
            Operation operation = Operation.values()[ByteBufCodecs.VAR_INT.decode(buf)];
            return new AttributeModifier(id, amount, operation);
        }

        @Override
        public void encode(ByteBuf buf, AttributeModifier modifier) {
            ResourceLocation.STREAM_CODEC.encode(buf, modifier.id());
            buf.writeDouble(modifier.amount());
            ByteBufCodecs.VAR_INT.encode(buf, modifier.operation().ordinal());
        }
    };

    public boolean is(ResourceLocation otherId) {
        return id.equals(otherId);
    }

    public enum Operation {
        ADD_VALUE,
        ADD_MULTIPLIED_BASE,
        ADD_MULTIPLIED_TOTAL;

        /**
         * An unknown name throws from valueOf here; Minecraft's codec returns a decode error
         * instead.
         */
        public static final Codec<Operation> CODEC = Codec.STRING.xmap(
                name -> Operation.valueOf(name.toUpperCase(Locale.ROOT)),
                operation -> operation.name().toLowerCase(Locale.ROOT));
    }
}
