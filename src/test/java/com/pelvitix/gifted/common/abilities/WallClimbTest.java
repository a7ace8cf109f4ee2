package com.pelvitix.gifted.common.abilities;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvitix.gifted.Game;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class WallClimbTest {

    @Test
    void jumpingAtAWallWithForwardHeldClimbsIt() {
        ServerPlayer player = AbilitiesA.player("/gifted playerTier set @s tier_4");
        for (int y = 64; y < 70; y++) {
            Game.run("setblock 0 " + y + " 1 minecraft:stone");
        }
        Game.run("key w press", "jump on", "tick 1", "jump off", "tick 10", "key w release");
        assertTrue(player.getY() > 66.5, "a plain jump peaks near 65.2: " + player.getY());
    }
}
