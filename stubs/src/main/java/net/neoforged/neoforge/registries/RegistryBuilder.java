// Stand-in for NeoForge's RegistryBuilder: describes a new registry a mod creates in NewRegistryEvent.
package net.neoforged.neoforge.registries;

import javax.annotation.Nullable;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class RegistryBuilder<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    @Nullable
    private ResourceLocation defaultKey;
    private int maxId = Integer.MAX_VALUE;
    private boolean sync;

    public RegistryBuilder(ResourceKey<? extends Registry<T>> registryKey) {
        this.registryKey = registryKey;
    }

    /** Whether the entries are sent to clients; both sides share one registry here, so it is only recorded. */
    public RegistryBuilder<T> sync(boolean sync) {
        this.sync = sync;
        return this;
    }

    /** Builds the registry; NewRegistryEvent.create also adds it to the game's registries. */
    public Registry<T> create() {
        // No setters for defaultKey or maxId, unlike NeoForge's builder, so they stay null and
        // Integer.MAX_VALUE.
        return new MappedRegistry<>(registryKey, defaultKey, maxId);
    }
}
