// Stand-in host: fills the registries as the game's start-up does (NewRegistryEvent, then RegisterEvent per registry).
package standin.registry;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.NewRegistryEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Registration {
    /** The game's classes that register their entries in their static initialisers (loaded first when present). */
    private static final String[] BOOTSTRAP_CLASSES = {
            "net.minecraft.core.component.DataComponents",
            "net.minecraft.sounds.SoundEvents",
            "net.minecraft.world.effect.MobEffects",
            "net.minecraft.world.entity.ai.attributes.Attributes",
            "net.minecraft.core.particles.ParticleTypes",
            "net.minecraft.world.level.block.Blocks",
            "net.minecraft.world.entity.EntityType",
            "net.minecraft.world.item.Items",
            "net.minecraft.world.level.block.entity.BlockEntityType",
            "net.minecraft.commands.synchronization.ArgumentTypeInfos",
            "net.minecraft.world.item.CreativeModeTabs",
            "dev.shadowsoffire.apothic_attributes.api.ALObjects$Attributes",
    };

    private static RegistryAccess access;
    private static boolean fired;

    private Registration() {
    }

    /**
     * Loads the game's own entries, posts NewRegistryEvent on each mod bus, then one RegisterEvent per registry in
     * a vanilla-like order (data components, sounds, effects, attributes, particles, blocks, entity types, items,
     * block entity types, argument types, creative tabs, then NeoForge's and the mods' registries), then freezes them.
     */
    public static void fireAll(IEventBus... modBuses) {
        if (fired) {
            throw new IllegalStateException("Registries were already filled");
        }
        fired = true;
        bootstrap();
        for (IEventBus bus : modBuses) {
            bus.post(new NewRegistryEvent());
        }
        for (Registry<?> registry : registrationOrder()) {
            for (IEventBus bus : modBuses) {
                bus.post(new RegisterEvent(registry.key(), registry));
            }
        }
        BuiltInRegistries.REGISTRY.forEach(registry -> {
            if (registry instanceof MappedRegistry<?> mapped) {
                mapped.freeze();
            }
        });
    }

    /** The game's registries as one RegistryAccess (what Level.registryAccess() and the packet buffers hand out). */
    public static RegistryAccess access() {
        if (access == null) {
            // Holds only the built-in registries; in the game, the level's RegistryAccess also
            // carries data-pack registries such as biomes and damage types.
            access = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
        }
        return access;
    }

    private static void bootstrap() {
        // NeoForge's registries exist before any mod's NewRegistryEvent listener runs.
        NeoForgeRegistries.ATTACHMENT_TYPES.size();
        ClassLoader loader = Registration.class.getClassLoader();
        for (String name : BOOTSTRAP_CLASSES) {
            try {
                Class.forName(name, true, loader);
            } catch (ClassNotFoundException absent) {
                // This part of the game is not stood in; nothing of it is registered.
            }
        }
    }

    private static List<Registry<?>> registrationOrder() {
        List<ResourceKey<? extends Registry<?>>> vanillaOrder = List.of(
                Registries.DATA_COMPONENT_TYPE,
                Registries.SOUND_EVENT,
                Registries.MOB_EFFECT,
                Registries.ATTRIBUTE,
                Registries.PARTICLE_TYPE,
                Registries.BLOCK,
                Registries.ENTITY_TYPE,
                Registries.ITEM,
                Registries.BLOCK_ENTITY_TYPE,
                Registries.COMMAND_ARGUMENT_TYPE,
                Registries.CREATIVE_MODE_TAB);
        Set<Registry<?>> ordered = new LinkedHashSet<>();
        for (ResourceKey<? extends Registry<?>> key : vanillaOrder) {
            ordered.add(BuiltInRegistries.REGISTRY.get(key.location()));
        }
        BuiltInRegistries.REGISTRY.forEach(ordered::add);
        return new ArrayList<>(ordered);
    }
}
