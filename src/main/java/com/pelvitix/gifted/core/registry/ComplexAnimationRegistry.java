/*
 * Creates a custom synced registry of ComplexPlayerAnimation and queues three animations into it.
 * The nested handler builds the registry when NeoForge fires NewRegistryEvent on the mod bus,
 * while the deferred register refers to it only by its key, so the entries can be declared before
 * the registry exists. Each holder resolves to its animation only after registration has run.
 */
package com.pelvitix.gifted.core.registry;

import com.pelvitix.gifted.client.animation.ComplexPlayerAnimation;
import com.pelvitix.gifted.client.animation.PlayerRegenAnimation;
import com.pelvitix.gifted.client.animation.PlayerRegenFromExplosionAnimation;
import com.pelvitix.gifted.client.animation.PlayerRegenFromLavaAnimation;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NewRegistryEvent;
import net.neoforged.neoforge.registries.RegistryBuilder;

public class ComplexAnimationRegistry {

    /**
     * Entries land under the gifted namespace, so the holders below have ids such as
     * gifted:regen_animation.
     */
    public static final DeferredRegister<ComplexPlayerAnimation> COMPLEX_PLAYER_ANIMATION_REGISTER =
            DeferredRegister.create(RegistryHandler.COMPLEX_ANIMATION_REGISTRY, "gifted");

    /**
     * The constructor reference runs when the register is populated, not here.
     */
    public static final DeferredHolder<ComplexPlayerAnimation, PlayerRegenAnimation> REGEN_ANIMATION =
            COMPLEX_PLAYER_ANIMATION_REGISTER.register("regen_animation", PlayerRegenAnimation::new);

    public static final DeferredHolder<ComplexPlayerAnimation, PlayerRegenFromExplosionAnimation> REGEN_FROM_EXPLOSION_ANIMATION =
            COMPLEX_PLAYER_ANIMATION_REGISTER.register("regen_from_explosion_animation", PlayerRegenFromExplosionAnimation::new);

    public static final DeferredHolder<ComplexPlayerAnimation, PlayerRegenFromLavaAnimation> REGEN_FROM_LAVA_ANIMATION =
            COMPLEX_PLAYER_ANIMATION_REGISTER.register("regen_from_lava_animation", PlayerRegenFromLavaAnimation::new);

    @EventBusSubscriber(modid = "gifted", bus = EventBusSubscriber.Bus.MOD)
    public static class RegistryHandler {

        /**
         * Stays null until registerRegistry runs.
         */
        public static Registry<ComplexPlayerAnimation> COMPLEX_ANIMATION;

        public static final ResourceKey<Registry<ComplexPlayerAnimation>> COMPLEX_ANIMATION_REGISTRY =
                ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("gifted", "complex_animation"));

        @SubscribeEvent
        public static void registerRegistry(final NewRegistryEvent event) {
            // sync(true) makes the server send this registry's contents to connecting clients, so
            // both sides must register the same entries.
            COMPLEX_ANIMATION = event.create(new RegistryBuilder<>(COMPLEX_ANIMATION_REGISTRY).sync(true));
        }
    }

}
