// Stand-in for Minecraft's SynchedEntityData: an entity's values that the server shares with the client.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    /** The next free slot id per entity class (slots of superclasses come first). */
    private static final Map<Class<? extends Entity>, Integer> NEXT_ID = new HashMap<>();

    private final Entity entity;
    private final Map<Integer, DataItem<?>> items;

    private SynchedEntityData(Entity entity, Map<Integer, DataItem<?>> items) {
        this.entity = entity;
        this.items = items;
    }

    /** A new slot key for the class; each class numbers its slots after its superclasses'. */
    public static synchronized <T> EntityDataAccessor<T> defineId(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        int id;
        if (NEXT_ID.containsKey(owner)) {
            id = NEXT_ID.get(owner);
        } else {
            id = 0;
            Class<?> parent = owner.getSuperclass();
            while (parent != null && Entity.class.isAssignableFrom(parent)) {
                Integer parentNext = NEXT_ID.get(parent);
                if (parentNext != null) {
                    id = parentNext;
                    break;
                }
                parent = parent.getSuperclass();
            }
        }
        // No upper bound is checked here, while Minecraft rejects ids above 254 with an
        // IllegalArgumentException.
        NEXT_ID.put(owner, id + 1);
        return serializer.createAccessor(id);
    }

    public <T> T get(EntityDataAccessor<T> accessor) {
        return item(accessor).value;
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        // Only stores the value, while Minecraft's set marks a changed slot dirty for sending and
        // calls the entity's onSyncedDataUpdated.
        item(accessor).value = value;
    }

    @SuppressWarnings("unchecked")
    private <T> DataItem<T> item(EntityDataAccessor<T> accessor) {
        DataItem<?> item = items.get(accessor.id());
        // Minecraft reads its item array by id directly and does not compare serializers.
        if (item == null || item.accessor.serializer() != accessor.serializer()) {
            throw new IllegalArgumentException("Data slot " + accessor.id() + " is not defined for " + entity.getType());
        }
        return (DataItem<T>) item;
    }

    /** Stand-in helper: hands every value to the same slots of the twin entity's data. */
    public void copyTo(SynchedEntityData twin) {
        items.forEach((id, item) -> copyItem(item, twin));
    }

    private static <T> void copyItem(DataItem<T> item, SynchedEntityData twin) {
        if (twin.items.containsKey(item.accessor.id())) {
            twin.set(item.accessor, item.accessor.serializer().copy(item.value));
        }
    }

    private static final class DataItem<T> {
        private final EntityDataAccessor<T> accessor;
        private T value;

        private DataItem(EntityDataAccessor<T> accessor, T value) {
            this.accessor = accessor;
            this.value = value;
        }
    }

    public static class Builder {
        private final Entity entity;
        private final Map<Integer, DataItem<?>> items = new LinkedHashMap<>();

        public Builder(Entity entity) {
            this.entity = entity;
        }

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            if (items.containsKey(accessor.id())) {
                throw new IllegalArgumentException("Duplicate data slot " + accessor.id() + " for " + entity.getType());
            }
            items.put(accessor.id(), new DataItem<>(accessor, value));
            return this;
        }

        public SynchedEntityData build() {
            // Builds even when slot ids have gaps, while Minecraft throws if any slot from 0 up
            // was not defined.
            return new SynchedEntityData(entity, items);
        }
    }
}
