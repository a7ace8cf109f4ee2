// Stand-in for NeoForge's NewRegistryEvent: the mod-bus event in which mods create their own registries.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class NewRegistryEvent extends Event implements IModBusEvent {
    public NewRegistryEvent() {
    }

    /** Builds the registry and adds it to BuiltInRegistries.REGISTRY; it gets its RegisterEvent after the game's. */
    public <T> Registry<T> create(RegistryBuilder<T> builder) {
        // Added at once here; NeoForge adds new registries only after this event.
        return BuiltInRegistries.addRegistry(builder.create());
    }
}
