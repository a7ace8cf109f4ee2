package com.pelvitix.bjornlib.registry;

import com.pelvitix.bjornlib.ability.AbilityType;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Keys of the library's registries. Mods add their ability types with a DeferredRegister made
 * from ABILITY_REGISTRY.
 */
public class AbilityRegistry {

    /**
     * The ability type registry, "bjornlib:abilities". It is created on NewRegistryEvent (see
     * ForgeRegistryHandler) and synced to clients.
     */
    public static final ResourceKey<Registry<AbilityType>> ABILITY_REGISTRY =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("bjornlib", "abilities"));
}
