/*
 * Checks that key x with the plasma serum sets a creeper three blocks away on fire and takes 5
 * health, waiting in real time instead of by ticks.
 */
package com.pelvitix.gifted.common.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvitix.gifted.Game;

import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

class PlasmaDischargeTest {

    @Test
    void burnsAndHurtsMobsAroundOnceTheWaveReachesThem() throws InterruptedException {
        AbilitiesB.withSerum("plasma_infusion_serum");
        LivingEntity creeper = (LivingEntity) AbilitiesB.summon("minecraft:creeper 3.5 64 0.5");
        Game.run("key x");
        // The hit lands on the mod's own scheduler thread, 20 ms a block after the cast.
        for (int waited = 0; !creeper.isOnFire() && waited < 5000; waited += 50) {
            Thread.sleep(50);
        }
        // One more 50 ms sleep comes after the fire shows and before the health is read.
        Thread.sleep(50);
        assertTrue(creeper.isOnFire());
        assertEquals(15f, creeper.getHealth(), "5, on a mob without armour");
    }
}
