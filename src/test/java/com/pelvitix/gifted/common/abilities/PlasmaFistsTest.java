/*
 * Checks that key z marks the player's PlasmaFists data active and makes the client state mention
 * plasma_fist_, and that removing the serum stops that drawing within 3 ticks.
 */
package com.pelvitix.gifted.common.abilities;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvitix.gifted.Game;

import org.junit.jupiter.api.Test;

class PlasmaFistsTest {

    @Test
    void slotKeyLightsTheFistsUntilTheSerumGoes() {
        AbilitiesB.withSerum("plasma_infusion_serum");
        Game.run("key z", "tick 2");
        assertTrue(PlasmaFists.data.get(Game.player()).active);
        assertTrue(String.join("\n", Game.run("state client")).contains("plasma_fist_"), "drawn on the client");
        Game.run("/gifted serums remove @s gifted:plasma_infusion_serum", "tick 3");
        assertFalse(String.join("\n", Game.run("state client")).contains("plasma_fist_"), "switched off without the serum");
    }
}
