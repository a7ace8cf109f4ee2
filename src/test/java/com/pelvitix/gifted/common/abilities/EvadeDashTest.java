/*
 * Checks the double-tapped forward dash. At tier 2 it carries the player past a zombie and hurts
 * it, and it keeps working over five repeats. With phase shift it becomes an exact teleport of
 * EvadeDash.TP_DISTANCE.
 */
package com.pelvitix.gifted.common.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvitix.gifted.Game;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

class EvadeDashTest {

    @Test
    void doubleTappedForwardDashesThroughAndHurtsTheMob() {
        ServerPlayer player = AbilitiesA.player("/gifted playerTier set @s tier_2");
        LivingEntity zombie = AbilitiesA.zombie("0.5 64 2.5");
        // Two w presses in a row make the double tap, and ten ticks later the player must be past
        // z 3 from a start at 0.5.
        Game.run("key w", "key w", "tick 10");
        assertTrue(player.getZ() > 3.0, "dashed forward: " + player.getZ());
        assertTrue(zombie.getHealth() < 20);
    }

    @Test
    void theClientKeepsDashingAsTheServerSyncsItsStamina() {
        ServerPlayer player = AbilitiesA.player("/gifted playerTier set @s tier_2");
        for (int dash = 1; dash <= 5; dash++) {
            // Each round teleports the player back facing +z, waits 2 ticks, dashes, then waits 60
            // ticks, so every dash starts from the same spot.
            Game.run("tp 0.5 64 0.5 0 0", "tick 2", "key w", "key w", "tick 60");
            assertTrue(player.getZ() > 3.0, "dash " + dash + ": " + player.getZ());
        }
    }

    @Test
    void aPhaseShiftedDoubleTapTeleportsTheDashsReach() {
        ServerPlayer player = AbilitiesA.player("/gifted playerTier set @s tier_2", "/gifted serums add @s gifted:phase_shift_serum");
        Game.run("tp 0.5 64 0.5 0 0", "tick 2", "key w", "key w", "tick");
        // One tick is enough, and the check to 1e-6 allows no movement on top of the teleport.
        assertEquals(0.5 + EvadeDash.TP_DISTANCE, player.getZ(), 1e-6);
    }
}
