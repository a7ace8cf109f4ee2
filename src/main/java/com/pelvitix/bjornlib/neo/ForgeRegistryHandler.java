package com.pelvitix.bjornlib.neo;

import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.bjornlib.registry.AbilityRegistry;

import net.minecraft.core.Registry;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.NewRegistryEvent;
import net.neoforged.neoforge.registries.RegistryBuilder;

/**
 * Creates the library's registries on the mod bus.
 */
@EventBusSubscriber(modid = "bjornlib", bus = EventBusSubscriber.Bus.MOD)
public class ForgeRegistryHandler {

    /**
     * The ability type registry; null until NewRegistryEvent has been fired.
     */
    public static Registry<AbilityType> ABILITIES;

    @SubscribeEvent
    public static void onNewRegistry(NewRegistryEvent event) {
        // sync(true) sends the registry to clients so ids match on both sides. ABILITIES stays
        // null until this has run.
        ABILITIES = event.create(new RegistryBuilder<>(AbilityRegistry.ABILITY_REGISTRY).sync(true));
    }
}
