package com.pelvitix.gifted.common.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.pelvitix.gifted.Game;

import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

class SlowAreaTest {

    @Test
    void nearbyMobsLoseThirtyPercentOfTheirSpeedEachTick() {
        AbilitiesB.withSerum("psionic_awakening_serum");
        Entity zombie = AbilitiesB.summon("minecraft:zombie 3.5 64 0.5");
        Game.run("motion " + zombie.getId() + " 0.5 0 0", "tick 1");
        assertEquals(3.5 + 0.5 * 0.7, zombie.getX(), 0.01);
    }
}
