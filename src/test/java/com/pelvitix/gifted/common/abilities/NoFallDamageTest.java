/*
 * Compares a fall from y 80 to the floor at 64 without and with phase shift: the player is hurt
 * without it and keeps full health with it.
 */
package com.pelvitix.gifted.common.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class NoFallDamageTest {

    @Test
    void thePassiveTakesTheDamageOutOfALongFall() {
        ServerPlayer player = AbilitiesA.player("tp 0.5 80 0.5", "tick 40");
        assertTrue(player.getHealth() < 20);
        // A second AbilitiesA.player call flattens the ground again and gives a fresh player for
        // the serum run.
        player = AbilitiesA.player("/gifted serums add @s gifted:phase_shift_serum", "tp 0.5 80 0.5", "tick 40");
        assertEquals(20, player.getHealth());
    }
}
