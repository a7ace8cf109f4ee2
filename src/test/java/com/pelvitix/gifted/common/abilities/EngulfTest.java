/*
 * Checks that with the plasma fists lit by key z, both a mob the player attacks and a mob that
 * hurts the player catch fire.
 */
package com.pelvitix.gifted.common.abilities;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvitix.gifted.Game;

import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

class EngulfTest {

    @Test
    void plasmaFistsSetWhatTheyHitAndWhatHitsThemOnFire() {
        AbilitiesB.withSerum("plasma_infusion_serum");
        Entity hit = AbilitiesB.summon("minecraft:zombie 0.5 64 2");
        Entity attacker = AbilitiesB.summon("minecraft:zombie 3.5 64 0.5");
        // The hurt command names the second zombie's id as the source of the mob_attack damage.
        Game.run("key z", "tick 1", "attack", "hurt 1 minecraft:mob_attack " + attacker.getId());
        assertTrue(hit.isOnFire() && attacker.isOnFire());
    }
}
