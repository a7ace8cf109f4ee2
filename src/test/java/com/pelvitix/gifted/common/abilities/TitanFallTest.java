/*
 * Checks the titan fall, which needs both the titan strength and the psionic awakening serums.
 * Sneaking in the air drives the player down, and the landing hurts a zombie 2 blocks away but not
 * one 7 blocks away.
 */
package com.pelvitix.gifted.common.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvitix.gifted.Game;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

class TitanFallTest {

    @Test
    void sneakInTheAirDrivesThePlayerDownAndTheLandingRingHurtsTheMobWithinItsRadius() {
        ServerPlayer player = AbilitiesA.player("/gifted serums add @s gifted:titan_strength_serum", "/gifted serums add @s gifted:psionic_awakening_serum");
        LivingEntity near = AbilitiesA.zombie("2.5 64 0.5");
        LivingEntity far = AbilitiesA.zombie("0.5 64 7.5");
        // The player falls freely for 2 ticks, then sneaks for 3, so being below y 72 means the
        // drop is faster than a plain fall from y 75.
        Game.run("tp 0.5 75 0.5", "tick 2", "key left_shift press", "tick 3");
        assertTrue(player.getY() < 72, "driven down at 1.5 a tick: " + player.getY());
        // Thirty more ticks is enough time to land before the zombies' health is read.
        Game.run("tick 30", "key left_shift release");
        assertTrue(near.getHealth() < 20, "2 blocks away");
        // A zombie's full health is 20, so equality means the landing ring never reached it.
        assertEquals(20, far.getHealth(), "7 blocks away, beyond the radius: 2, and 0.8 a block fallen before sneaking");
    }
}
