/*
 * Checks that left shift pulls the zombie looked at only in ability mode, with titan strength also
 * held so both key handlers see the press.
 */
package com.pelvitix.gifted.common.abilities;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvitix.gifted.Game;

import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

class PullEntityTest {

    @Test
    void sneakKeyPullsTheMobLookedAtOnlyInAbilityMode() {
        AbilitiesB.withSerum("psionic_awakening_serum");
        // titan_fall's key handler runs first and must leave a press on the ground to pull_entity.
        Game.run("/gifted serums add @s gifted:titan_strength_serum", "tick 2");
        Entity zombie = AbilitiesB.summon("minecraft:zombie 0.5 64 6.5");
        // withSerum left ability mode on, so this g turns it off and the shift is a plain press.
        Game.run("key g", "key left_shift", "tick 2");
        assertTrue(zombie.getZ() > 6.4, "not in ability mode");
        // g turns ability mode back on, and two ticks show no stale press being used.
        Game.run("key g", "tick 2");
        assertTrue(zombie.getZ() > 6.4, "the press outside ability mode is not kept for a later key: " + zombie.getZ());
        Game.run("key left_shift", "tick 2");
        // From z 6.5 the zombie must land between 3 and 5.
        assertTrue(zombie.getZ() < 5.0 && zombie.getZ() > 3.0, "pulled toward the player once: " + zombie.getZ());
    }
}
