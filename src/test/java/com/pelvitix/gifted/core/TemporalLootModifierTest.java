/*
 * Checks the temporal loot modifier. Simple dungeon chests are rolled up to 1000 times until all
 * five mod items have appeared in the output. Then the zombie loot table is rolled 200 times, and
 * none of its output may name a mod item.
 */
package com.pelvitix.gifted.core;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvitix.gifted.Game;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Job 15: the temporal loot modifier, read from the mod's data, adds serums and the injector to
 * chest loot only.
 */
class TemporalLootModifierTest {

    @Test
    void chestLootCanHoldTheSerumsAndTheInjector() {
        List<String> wanted = List.of("gifted:titan_strength_serum", "gifted:adrenaline_boost_serum", "gifted:neural_enhancement_serum",
                "gifted:regeneration_serum", "gifted:injector");
        StringBuilder rolled = new StringBuilder();
        // Each roll's output list is appended as text, and the loop stops early once every wanted
        // id has appeared.
        for (int roll = 0; roll < 1000 && !wanted.stream().allMatch(item -> rolled.toString().contains(item)); roll++) {
            rolled.append(Game.run("loot minecraft:chests/simple_dungeon"));
        }
        wanted.forEach(item -> assertTrue(rolled.toString().contains(item), item));

        StringBuilder other = new StringBuilder();
        for (int roll = 0; roll < 200; roll++) {
            other.append(Game.run("loot minecraft:entities/zombie"));
        }
        // Any id with the mod's prefix in zombie loot would mean the modifier is applied to more
        // than chest tables.
        assertFalse(other.toString().contains("gifted:"), "no other table gets them");
    }
}
