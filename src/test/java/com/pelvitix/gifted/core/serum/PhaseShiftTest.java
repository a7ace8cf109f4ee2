/*
 * Checks the phase shift serum against a stone wall spanning x 99 to 101, y 64 to 65 and z 1 to 3.
 * Without the serum, the wall stops a player walking at it and hurts one standing inside it. With
 * the serum, the player stays unhurt inside it and walks out past its far side, and the client
 * must agree on the position.
 */
package com.pelvitix.gifted.core.serum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvitix.gifted.Game;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/**
 * Job 20: with the phase shift serum the player walks through a wall and does not suffocate in it.
 */
class PhaseShiftTest {

    /**
     * This fills the 3 by 2 by 3 block with the given block, which is also how the test clears the
     * wall afterwards.
     */
    private static void wall(String block) {
        for (int x = 99; x <= 101; x++) {
            for (int y = 64; y <= 65; y++) {
                for (int z = 1; z <= 3; z++) {
                    Game.run("setblock " + x + " " + y + " " + z + " " + block);
                }
            }
        }
    }

    @Test
    void phaseShiftedPlayersWalkThroughWallsUnhurt() {
        ServerPlayer player = Game.freshPlayer();
        wall("minecraft:stone");
        // Facing yaw 0 means walking toward positive z, straight at the wall.
        Game.run("tp 100.5 64 -0.5 0 0", "key w hold 20");
        // The wall's near face is at z 1, and a player is 0.6 wide, so it stops with its centre
        // 0.3 short, at z 0.7.
        assertEquals(0.7, player.getZ(), 1e-6, "the wall stops a player");
        Game.run("tp 100.5 64 2.5 0 0", "tick 20");
        assertTrue(player.getHealth() < 20.0F, "and one inside it suffocates");

        player.setHealth(20.0F);
        // The player is still inside the wall at z 2.5, so full health after these 20 ticks shows
        // that the serum stops suffocation.
        Game.run("/gifted serums add @s gifted:phase_shift_serum", "tick 20");
        assertEquals(20.0F, player.getHealth());
        Game.run("tp 100.5 64 -0.5 0 0", "key w hold 30");
        // Passing z 4.3 puts the player's 0.3 half-width wholly past the far face at z 4.
        assertTrue(player.getZ() > 4.3, "walked through to z=" + player.getZ());
        assertEquals(player.getZ(), Game.client().getZ());
        // The wall is replaced with air so that it does not stay in the world for later tests.
        wall("minecraft:air");
    }
}
