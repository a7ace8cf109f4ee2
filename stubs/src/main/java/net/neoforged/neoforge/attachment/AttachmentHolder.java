// Stand-in for NeoForge's AttachmentHolder: the data attachments of an entity or chunk, with their save and copy.
package net.neoforged.neoforge.attachment;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class AttachmentHolder implements IAttachmentHolder {
    private final Map<AttachmentType<?>, Object> attachments = new LinkedHashMap<>();

    protected AttachmentHolder() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        T value = (T) attachments.get(type);
        if (value == null) {
            value = type.defaultValueConstructor.apply(this);
            if (value == null) {
                throw new IllegalStateException("Default value of attachment type " + idOf(type) + " is null");
            }
            attachments.put(type, value);
        }
        return value;
    }

    @Override
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> type, T data) {
        // This stub throws IllegalArgumentException on null data, where NeoForge's setData fails
        // through Objects.requireNonNull with a NullPointerException.
        if (data == null) {
            throw new IllegalArgumentException("Attachment data can't be null; use removeData");
        }
        return (T) attachments.put(type, data);
    }

    /**
     * Stand-in helper (save): every present attachment that has a serializer, under its registry id, in
     * registration order.
     */
    public CompoundTag serializeAttachments(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        for (AttachmentType<?> type : NeoForgeRegistries.ATTACHMENT_TYPES) {
            if (type.serializer == null || !attachments.containsKey(type)) {
                continue;
            }
            Tag saved = write(type, provider);
            if (saved != null) {
                tag.put(idOf(type).toString(), saved);
            }
        }
        return tag;
    }

    /** Stand-in helper (load): reads back what serializeAttachments wrote, through each type's serializer. */
    public void deserializeAttachments(HolderLookup.Provider provider, CompoundTag tag) {
        for (String key : tag.getAllKeys()) {
            ResourceLocation id = ResourceLocation.tryParse(key);
            AttachmentType<?> type = id == null ? null : NeoForgeRegistries.ATTACHMENT_TYPES.get(id);
            if (type == null || type.serializer == null) {
                continue;
            }
            attachments.put(type, read(type, tag.get(key), provider));
        }
    }

    /**
     * Stand-in helper (player clone): copies the other holder's serializable attachments into this one, by writing
     * and reading them back; on death only the copyOnDeath ones.
     */
    public void copyAttachmentsFrom(AttachmentHolder from, HolderLookup.Provider provider, boolean isDeath) {
        for (Map.Entry<AttachmentType<?>, Object> entry : from.attachments.entrySet()) {
            AttachmentType<?> type = entry.getKey();
            if (type.serializer == null || isDeath && !type.copyOnDeath) {
                continue;
            }
            Tag saved = from.write(type, provider);
            if (saved != null) {
                attachments.put(type, read(type, saved, provider));
            }
        }
    }

    @Nullable
    @SuppressWarnings("unchecked")
    private <T> Tag write(AttachmentType<T> type, HolderLookup.Provider provider) {
        IAttachmentSerializer<Tag, T> serializer = (IAttachmentSerializer<Tag, T>) type.serializer;
        try {
            return serializer.write((T) attachments.get(type), provider);
        } catch (RuntimeException e) {
            throw new IllegalStateException("Saving attachment " + idOf(type) + " failed: " + e.getMessage(), e);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T read(AttachmentType<T> type, Tag tag, HolderLookup.Provider provider) {
        IAttachmentSerializer<Tag, T> serializer = (IAttachmentSerializer<Tag, T>) type.serializer;
        try {
            return serializer.read(this, tag, provider);
        } catch (RuntimeException e) {
            throw new IllegalStateException("Loading attachment " + idOf(type) + " failed: " + e.getMessage(), e);
        }
    }

    private static Object idOf(AttachmentType<?> type) {
        ResourceLocation id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type);
        return id != null ? id : type;
    }
}
