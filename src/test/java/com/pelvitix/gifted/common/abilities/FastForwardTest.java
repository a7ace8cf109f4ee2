/*
 * Checks that key c with the chrono serum moves the player to tier 2 and resets the first serum's
 * timer.
 */
package com.pelvitix.gifted.common.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvitix.gifted.Game;
import com.pelvitix.gifted.common.attachments.PlayerTierAttachment.Tier;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class FastForwardTest {

    @Test
    void raisesTheTierAndRefillsTheChronoSerum() {
        ServerPlayer player = AbilitiesB.withSerum("chrono_serum");
        // Twenty ticks pass before key c, so a timer under 5 one tick after the cast cannot be
        // left over from when the serum was added.
        Game.run("tick 20", "key c", "tick 1");
        assertEquals(Tier.TIER_2, player.getData(AttachmentsRegistry.PLAYER_TIER).getTier());
        assertTrue(player.getData(AttachmentsRegistry.PLAYER_SERUMS).getSerums().get(0).serumTimer().getTimer() < 5, "restarted, not run out");
    }
}
