/*
 * Checks that with the plasma serum, 60 ticks without fire bring no healing, and 120 ticks near
 * lava bring 3 points, that is two heals of 1.5.
 */
package com.pelvitix.gifted.common.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.pelvitix.gifted.Game;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class PlasmaAbsorptionTest {

    @Test
    void fireNearbyHeals1Point5Every60Ticks() {
        ServerPlayer player = AbilitiesB.withSerum("plasma_infusion_serum");
        // Food level 10 is below the 18 that natural regeneration needs, so any gain comes from
        // the ability.
        player.getFoodData().setFoodLevel(10);
        Game.run("hurt 10", "tick 60");
        assertEquals(10.0f, player.getHealth(), "no fire, no healing");
        // Lava at 5 64 5 is the nearby fire source.
        Game.run("setblock 5 64 5 minecraft:lava", "tick 120");
        assertEquals(13.0f, player.getHealth(), 0.01f);
    }
}
