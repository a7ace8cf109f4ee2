/*
 * Checks that the first z press lights the fists and blocks in_fire damage, and the second turns
 * them off so 4 points land, taking health from 20 to 16.
 */
package com.pelvitix.gifted.common.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.pelvitix.gifted.Game;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class FireResistanceTest {

    @Test
    void fireHurtsOnlyWithoutThePlasmaFists() {
        ServerPlayer player = AbilitiesB.withSerum("plasma_infusion_serum");
        Game.run("key z", "tick 1", "hurt 4 minecraft:in_fire");
        assertEquals(20.0f, player.getHealth());
        Game.run("key z", "tick 1", "hurt 4 minecraft:in_fire");
        assertEquals(16.0f, player.getHealth());
    }
}
