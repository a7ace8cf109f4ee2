/*
 * Checks the titan stomp. A slot key press sends a wave in the player's facing direction, hurting
 * a zombie 4 blocks ahead at positive z and sparing one 4 blocks behind.
 */
package com.pelvitix.gifted.common.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvitix.gifted.Game;

import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

class TitanStompTest {

    @Test
    void slotKeySendsAWaveAheadThatHurtsTheMobInItsPath() {
        AbilitiesA.player("/gifted serums add @s gifted:titan_strength_serum");
        LivingEntity ahead = AbilitiesA.zombie("0.5 64 4.5");
        LivingEntity behind = AbilitiesA.zombie("0.5 64 -3.5");
        // Sixty ticks give the wave time to travel to the zombie ahead before either zombie's
        // health is read.
        Game.run("key z", "tick 60");
        assertTrue(ahead.getHealth() < 20);
        assertEquals(20, behind.getHealth());
    }
}
