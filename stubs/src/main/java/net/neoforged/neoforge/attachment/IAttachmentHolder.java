// Stand-in for NeoForge's IAttachmentHolder: an object (entity, chunk) that carries data attachments.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

import javax.annotation.Nullable;

public interface IAttachmentHolder {
    /** The attachment's value; the first call creates it from the type's default factory. */
    <T> T getData(AttachmentType<T> type);

    default <T> T getData(Supplier<AttachmentType<T>> type) {
        return getData(type.get());
    }

    /** Sets the value and returns the previous one (null if there was none). */
    @Nullable
    <T> T setData(AttachmentType<T> type, T data);

    @Nullable
    default <T> T setData(Supplier<AttachmentType<T>> type, T data) {
        return setData(type.get(), data);
    }
}
