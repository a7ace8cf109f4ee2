// Stand-in for Minecraft's EntityDataSerializer: the kind of value a synced entity data slot holds.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    /** The value as the other side gets it (immutable values are handed over as they are). */
    default T copy(T value) {
        return value;
    }

    default EntityDataAccessor<T> createAccessor(int id) {
        return new EntityDataAccessor<>(id, this);
    }
}
