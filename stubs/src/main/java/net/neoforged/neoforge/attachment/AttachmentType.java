// Stand-in for NeoForge's AttachmentType: how one kind of data attachment is created, saved and copied.
package net.neoforged.neoforge.attachment;

import java.util.function.Function;

import javax.annotation.Nullable;

import com.mojang.serialization.Codec;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;

public final class AttachmentType<T> {
    final Function<IAttachmentHolder, T> defaultValueConstructor;
    @Nullable
    final IAttachmentSerializer<?, T> serializer;
    final boolean copyOnDeath;

    private AttachmentType(Builder<T> builder) {
        this.defaultValueConstructor = builder.defaultValueConstructor;
        this.serializer = builder.serializer;
        this.copyOnDeath = builder.copyOnDeath;
    }

    /** A type whose default value is made from the holder it is attached to. */
    public static <T> Builder<T> builder(Function<IAttachmentHolder, T> defaultValueConstructor) {
        return new Builder<>(defaultValueConstructor);
    }

    /** Builds an attachment type. */
    public static final class Builder<T> {
        private final Function<IAttachmentHolder, T> defaultValueConstructor;
        @Nullable
        private IAttachmentSerializer<?, T> serializer;
        private boolean copyOnDeath;

        private Builder(Function<IAttachmentHolder, T> defaultValueConstructor) {
            this.defaultValueConstructor = defaultValueConstructor;
        }

        /** Saves the value through a codec (as the NBT the codec writes). */
        public Builder<T> serialize(Codec<T> codec) {
            return serialize(new IAttachmentSerializer<Tag, T>() {
                @Override
                public T read(IAttachmentHolder holder, Tag tag, HolderLookup.Provider provider) {
                    // The provider is ignored: plain NbtOps gives the codec no registry access,
                    // unlike NeoForge, which parses through the provider's serialization context.
                    return codec.parse(NbtOps.INSTANCE, tag).getOrThrow();
                }

                @Override
                public Tag write(T attachment, HolderLookup.Provider provider) {
                    return codec.encodeStart(NbtOps.INSTANCE, attachment).getOrThrow();
                }
            });
        }

        public <S extends Tag> Builder<T> serialize(IAttachmentSerializer<S, T> serializer) {
            if (this.serializer != null) {
                throw new IllegalStateException("Serializer already set");
            }
            this.serializer = serializer;
            return this;
        }

        /** Carries the value over to the new player entity when a player dies and respawns. */
        public Builder<T> copyOnDeath() {
            if (serializer == null) {
                throw new IllegalStateException("copyOnDeath requires a serializer");
            }
            this.copyOnDeath = true;
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(this);
        }
    }
}
