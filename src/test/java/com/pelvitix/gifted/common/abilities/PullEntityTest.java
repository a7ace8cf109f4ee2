package com.pelvitix.gifted.common.abilities;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvitix.gifted.Game;

import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

class PullEntityTest {

    @Test
    void sneakKeyPullsTheMobLookedAtOnlyInAbilityMode() {
        AbilitiesB.withSerum("psionic_awakening_serum");
        Entity zombie = AbilitiesB.summon("minecraft:zombie 0.5 64 6.5");
        Game.run("key g", "key left_shift", "tick 2");
        assertTrue(zombie.getZ() > 6.4, "not in ability mode");
        Game.run("key g", "key left_shift", "tick 2");
        assertTrue(zombie.getZ() < 5.0, "pulled toward the player: " + zombie.getZ());
    }
}
