package com.pelvitix.gifted.common.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvitix.gifted.Game;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

class TitanFallTest {

    @Test
    void sneakInTheAirDrivesThePlayerDownAndTheLandingRingHurtsTheMob() {
        ServerPlayer player = AbilitiesA.player("/gifted serums add @s gifted:titan_strength_serum");
        LivingEntity zombie = AbilitiesA.zombie("2.5 64 0.5");
        Game.run("tp 0.5 75 0.5", "tick 2", "key left_shift press", "tick 3");
        assertTrue(player.getY() < 72, "driven down at 1.5 a tick: " + player.getY());
        Game.run("tick 20", "key left_shift release");
        assertEquals(64, player.getY(), 1e-6);
        assertTrue(zombie.getHealth() < 20);
    }
}
