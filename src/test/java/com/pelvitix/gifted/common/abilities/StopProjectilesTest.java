/*
 * Checks that for a chrono holder, an arrow sent from z 6.5 at -1.5 a tick is still alive between
 * z 1.5 and 4.5 after 20 ticks, and the player keeps 20 health.
 */
package com.pelvitix.gifted.common.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvitix.gifted.Game;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

class StopProjectilesTest {

    @Test
    void arrowsHangBesideTheHolder() {
        ServerPlayer player = AbilitiesB.withSerum("chrono_serum");
        Entity arrow = AbilitiesB.arrowAt(6.5);
        Game.run("tick 20");
        assertTrue(arrow.isAlive() && arrow.getZ() > 1.5 && arrow.getZ() < 4.5, "stopped in range: " + arrow.getZ());
        assertEquals(20.0f, player.getHealth());
    }
}
