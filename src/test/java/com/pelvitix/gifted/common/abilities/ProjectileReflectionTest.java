/*
 * Fires 20 arrows at a psionic player and counts those still alive and moving along +z faster than
 * 0.5 after 3 ticks; the test passes when some, but not all, come back.
 */
package com.pelvitix.gifted.common.abilities;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvitix.gifted.Game;

import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

class ProjectileReflectionTest {

    @Test
    void someArrowsBounceBack() {
        AbilitiesB.withSerum("psionic_awakening_serum");
        int reflected = 0;
        for (int shot = 0; shot < 20; shot++) {
            Game.run("tp 0.5 64 0.5", "tick 10");
            // Health is reset each round so earlier hits cannot add up and end the run.
            Game.player().setHealth(20.0f);
            Entity arrow = AbilitiesB.arrowAt(3.5);
            Game.run("tick 3");
            reflected += arrow.isAlive() && arrow.getDeltaMovement().z > 0.5 ? 1 : 0;
            // Each arrow is discarded so it cannot affect the next shot.
            arrow.discard();
        }
        assertTrue(reflected > 0 && reflected < 20, "about 45% sent back at half speed: " + reflected);
    }
}
