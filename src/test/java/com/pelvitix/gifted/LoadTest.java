/*
 * Checks that starting the host loads the mod and fills its registrations. It looks up one sample
 * id in each of several built-in registries and counts the mod's attachment types and abilities.
 * It also requires a gifted command root and an empty list of mixin problems.
 */
package com.pelvitix.gifted;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvitix.bjornlib.neo.ForgeRegistryHandler;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Test;

import standin.Host;
import standin.mixin.MixinAgent;

/**
 * Job 1: the host loads the mod as the game does and every register is filled.
 */
class LoadTest {

    /**
     * Builds ids in Gifted.MODID's namespace, so id("injector") names the mod's injector item.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(Gifted.MODID, path);
    }

    @Test
    void loadingFillsTheRegistersAndTheCommandTree() {
        Host host = Host.start();

        assertTrue(BuiltInRegistries.ITEM.containsKey(id("injector")));
        assertTrue(BuiltInRegistries.ITEM.containsKey(id("meteoric_rock")));
        assertTrue(BuiltInRegistries.BLOCK.containsKey(id("meteorite_core")));
        assertTrue(BuiltInRegistries.BLOCK_ENTITY_TYPE.containsKey(id("meteorite_core_entity")));
        assertTrue(BuiltInRegistries.MOB_EFFECT.containsKey(id("teleport_sickness")));
        assertTrue(BuiltInRegistries.ENTITY_TYPE.containsKey(id("hallucination_zombie")));
        // Exact counts: adding or removing an attachment type or ability in the mod means changing
        // 8 or 25 here. The namespace filter keeps entries from the game, the library and other
        // mods out of the count.
        assertEquals(8, NeoForgeRegistries.ATTACHMENT_TYPES.keySet().stream().filter(key -> key.getNamespace().equals(Gifted.MODID)).count());
        assertEquals(25, ForgeRegistryHandler.ABILITIES.keySet().stream().filter(key -> key.getNamespace().equals(Gifted.MODID)).count());
        assertNotNull(host.commands().getDispatcher().getRoot().getChild("gifted"));
        // The message supplier runs only on failure and then lists every reported problem.
        assertTrue(MixinAgent.problems().isEmpty(), () -> "mixin problems: " + MixinAgent.problems());
    }
}
