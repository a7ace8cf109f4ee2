/*
 * Checks that psionic key x picks up the zombie ahead and moves it with the player until a second
 * x lets it go.
 */
package com.pelvitix.gifted.common.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.pelvitix.gifted.Game;

import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

class HoldEntityTest {

    @Test
    void carriesTheMobInFrontUntilCastAgain() {
        AbilitiesB.withSerum("psionic_awakening_serum");
        Entity zombie = AbilitiesB.summon("minecraft:zombie 0.5 64 2.5");
        Game.run("key x", "tick 2", "tp 3.5 64 0.5", "tick 3");
        assertEquals(3.5, zombie.getX(), 0.01, "follows the player");
        // The player is at z 0.5, so 1.4 ahead gives 1.9.
        assertEquals(1.9, zombie.getZ(), 0.01, "1.4 ahead");
        Game.run("key x", "tick 2", "tp 0.5 64 0.5", "tick 3");
        // After the release and the player's teleport back, the zombie stays at x 3.5.
        assertEquals(3.5, zombie.getX(), 0.01, "let go");
    }
}
