/*
 * Checks that with phase shift the first z press lifts the zombie looked at and holds it in front,
 * and the second throws it.
 */
package com.pelvitix.gifted.common.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvitix.gifted.Game;

import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

class GrabEntityTest {

    @Test
    void slotKeyLiftsTheMobLookedAtAndThrowsItOnTheNextPress() {
        AbilitiesA.player("/gifted serums add @s gifted:phase_shift_serum");
        LivingEntity zombie = AbilitiesA.zombie("0.5 64 2.5");
        Game.run("key z", "tick 2");
        // The player stands at z 0.5, so holding 1.4 ahead gives 1.9.
        assertEquals(1.9, zombie.getZ(), 0.01, "held 1.4 ahead of the player");
        Game.run("key z", "tick 5");
        // Five ticks after the second press the zombie must be past z 5.
        assertTrue(zombie.getZ() > 5, "thrown: " + zombie.getZ());
    }
}
