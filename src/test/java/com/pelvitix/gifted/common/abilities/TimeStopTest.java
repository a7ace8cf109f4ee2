/*
 * Checks the chrono serum's time stop through scripted game input: a slot key press freezes a
 * zombie summoned in mid-air and makes the caster invisible until the stop ends. The second test
 * checks that the stop is released early when the caster relogs or dies.
 */
package com.pelvitix.gifted.common.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvitix.gifted.Game;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

class TimeStopTest {

    @Test
    void slotKeyFreezesMobsAndHidesTheCasterFor100Ticks() {
        ServerPlayer player = AbilitiesB.withSerum("chrono_serum");
        Entity zombie = AbilitiesB.summon("minecraft:zombie 0.5 70 3.5");
        // After 50 ticks the stop is still running, so the zombie must still be at exactly the
        // height it was summoned at, y 70.
        Game.run("key z", "tick 50");
        assertEquals(70.0, zombie.getY(), 1e-6, "frozen in the air");
        assertTrue(player.isInvisible());
        // 50 plus 60 is 110 ticks, past the 100-tick stop, so invisibility must be gone and
        // gravity back.
        Game.run("tick 60");
        assertFalse(player.isInvisible());
        assertTrue(zombie.getY() < 70.0, "falls once time runs again");
    }

    @Test
    void aStopEndsWhenItsCasterLeavesOrDies() {
        AbilitiesB.withSerum("chrono_serum");
        Entity zombie = AbilitiesB.summon("minecraft:zombie 0.5 70 3.5");
        // Only 25 ticks pass, far short of 100, so a fall here can only come from the relog ending
        // the stop.
        Game.run("key z", "tick 5", "relog", "tick 20");
        assertTrue(zombie.getY() < 70.0, "falls once its caster has left");
        // A new zombie is needed because the first one has already fallen away from y 70.
        zombie = AbilitiesB.summon("minecraft:zombie 0.5 70 3.5");
        Game.run("key z", "tick 5", "kill", "respawn", "tick 20");
        assertTrue(zombie.getY() < 70.0, "falls once its caster has died");
    }
}
