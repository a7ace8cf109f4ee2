/*
 * Checks that psionic key z pushes a zombie three blocks ahead further along the look, past z 6
 * within five ticks.
 */
package com.pelvitix.gifted.common.abilities;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvitix.gifted.Game;

import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

class PushEntityTest {

    @Test
    void shovesTheMobLookedAtAway() {
        AbilitiesB.withSerum("psionic_awakening_serum");
        Entity zombie = AbilitiesB.summon("minecraft:zombie 0.5 64 3.5");
        Game.run("key z", "tick 5");
        assertTrue(zombie.getZ() > 6.0, "pushed along the look: " + zombie.getZ());
    }
}
