/*
 * Checks that after a shift pull, a push of 0.5 on x moves the zombie only 0.35 in one tick, that
 * is 0.5 times 0.7.
 */
package com.pelvitix.gifted.common.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.pelvitix.gifted.Game;

import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

class SlowAreaTest {

    @Test
    void nearbyMobsLoseThirtyPercentOfTheirSpeedEachTickEvenOnceTheyWerePulled() {
        AbilitiesB.withSerum("psionic_awakening_serum");
        Entity zombie = AbilitiesB.summon("minecraft:zombie 0.5 64 6.5");
        // Thirty ticks after the pull let the zombie settle before its position is read.
        Game.run("key left_shift", "tick 30");
        double x = zombie.getX();
        Game.run("motion " + zombie.getId() + " 0.5 0 0", "tick 1");
        assertEquals(x + 0.5 * 0.7, zombie.getX(), 0.01);
    }
}
