// Stand-in for NeoForge's event bus: an event that listeners may cancel.
package net.neoforged.bus.api;

public interface ICancellableEvent {
    default void setCanceled(boolean canceled) {
        standin.bus.Cancellation.set((Event) this, canceled);
    }

    default boolean isCanceled() {
        return standin.bus.Cancellation.get((Event) this);
    }
}
