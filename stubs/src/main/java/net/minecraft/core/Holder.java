// Stand-in for Minecraft's Holder: a reference to a registry entry (or a plain value).
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();

    Optional<ResourceKey<T>> unwrapKey();

    /** The entry's key, or null for a holder outside any registry. */
    default ResourceKey<T> getKey() {
        return unwrapKey().orElse(null);
    }

    /** The entry's id as a string, or "[unregistered]". */
    default String getRegisteredName() {
        return unwrapKey().map(key -> key.location().toString()).orElse("[unregistered]");
    }

    static <T> Holder<T> direct(T value) {
        return new Direct<>(value);
    }

    /** A holder of a value that belongs to no registry. */
    record Direct<T>(T value) implements Holder<T> {
        @Override
        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.empty();
        }
    }

    /**
     * The holder a registry keeps for each of its entries. Two holders with the same key are equal, so a
     * DeferredHolder and the registry's own Reference can be used as the same map key.
     */
    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private T value;

        Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() {
            return key;
        }

        @Override
        public T value() {
            if (value == null) {
                throw new IllegalStateException("Trying to access unbound value '" + key + "' from registry");
            }
            return value;
        }

        @Override
        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.of(key);
        }

        @Override
        public boolean equals(Object o) {
            return o == this || o instanceof Holder<?> other && other.unwrapKey().map(k -> k == key).orElse(false);
        }

        @Override
        public int hashCode() {
            return key.hashCode();
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
