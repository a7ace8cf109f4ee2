/*
 * Checks that holding ctrl and left shift for 10 ticks before a jump lifts the tier 5 player's
 * upward speed above 1.0.
 */
package com.pelvitix.gifted.common.abilities;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class ChargedJumpTest {

    @Test
    void heldCtrlShiftChargesTheNextJump() {
        // Jump is on for a single tick and then off, so the speed read is from one jump.
        ServerPlayer player = AbilitiesA.player("/gifted playerTier set @s tier_5", "key ctrl+left_shift hold 10", "jump on", "tick 1", "jump off");
        assertTrue(player.getDeltaMovement().y > 1.0, "a plain tier 5 jump starts at 0.82: " + player.getDeltaMovement());
    }
}
