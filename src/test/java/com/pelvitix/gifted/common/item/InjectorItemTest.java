/*
 * Checks the injector item. The first use loads an empty injector from the serum phial in the off
 * hand, and the second use injects it. Both outcomes of the failure roll are checked: a failure
 * must give mining fatigue and no serum, and a success must add the serum without the fatigue
 * effect. A phial naming an unknown serum must produce one error.
 */
package com.pelvitix.gifted.common.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvitix.gifted.Game;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;
import com.pelvitix.gifted.core.registry.DataComponentRegistry;
import com.pelvitix.gifted.core.serum.Serum;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;

import org.junit.jupiter.api.Test;

/**
 * Job 8: an empty injector loads from the serum phial in the off hand; the next use injects the
 * serum, or on a failed roll gives the serum's failure effects and a message.
 */
class InjectorItemTest {

    @Test
    void injectingAppliesTheSerumOrOnAFailedRollItsFailureEffects() {
        boolean applied = false;
        boolean failed = false;
        // Each try uses a fresh player and stops once both outcomes are seen. Missing one of them
        // in 60 tries has a chance of about 0.55^60 plus 0.45^60, which is negligible.
        for (int tries = 0; tries < 60 && !(applied && failed); tries++) {
            ServerPlayer player = Game.freshPlayer();
            // The phial goes in the off hand, and the first use loads it into the injector in the
            // main hand.
            Game.run("give gifted:injector", "give gifted:serum_item 1 off gifted:serum_phial_data=gifted:titan_strength_serum", "use");
            assertEquals("gifted:titan_strength_serum", player.getMainHandItem().get(DataComponentRegistry.SERUM_PHIAL_DATA).id().toString());
            assertTrue(player.getOffhandItem().isEmpty(), "loading uses the phial up");

            List<String> printed = Game.run("use");
            assertFalse(player.getMainHandItem().has(DataComponentRegistry.SERUM_PHIAL_DATA), "the charge is spent either way");
            List<Serum> serums = player.getData(AttachmentsRegistry.PLAYER_SERUMS).getSerums();
            // Whether the printed output contains this message is how the test tells a failed roll
            // from a success.
            if (printed.contains("Error when applying serum")) {
                failed = true;
                assertTrue(serums.isEmpty());
                // Mining fatigue is the effect checked as the titan strength serum's failure
                // effect.
                assertTrue(player.hasEffect(MobEffects.DIG_SLOWDOWN));
            } else {
                applied = true;
                assertEquals("gifted:titan_strength_serum", serums.get(0).id().toString());
                assertFalse(player.hasEffect(MobEffects.DIG_SLOWDOWN));
            }
        }
        assertTrue(applied && failed, "both outcomes of the 45% failure roll seen");
    }

    @Test
    void aPhialOfAnUnknownSerumIsRefused() {
        Game.freshPlayer();
        // Across the four commands, this exception line is the only output.
        assertEquals(List.of("Error: java.lang.IllegalStateException: Unknown serum: gifted:no_such_serum"),
                Game.run("give gifted:injector", "give gifted:serum_item 1 off gifted:serum_phial_data=gifted:no_such_serum", "use", "use"));
    }
}
