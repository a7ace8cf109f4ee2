/*
 * Checks titan strength's ground slam. A c press released at once leaves a normal fall. Holding c
 * spawns SeismicFallingBlockEntity copies centred on blocks, and their ring hurts a zombie three
 * blocks away.
 */
package com.pelvitix.gifted.common.abilities;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvitix.gifted.Game;
import com.pelvitix.gifted.common.entity.SeismicFallingBlockEntity;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

class GroundSlamTest {

    @Test
    void heldSlotKeySlamsDownAndTheRingHurtsTheMobWhileAReleaseInTheAirCancels() {
        ServerPlayer player = AbilitiesA.player("/gifted serums add @s gifted:titan_strength_serum");
        LivingEntity zombie = AbilitiesA.zombie("3.5 64 0.5");
        Game.run("tp 0.5 75 0.5", "tick 1", "key c", "tick 3");
        // From y 75, four ticks later the player must still be above 73.
        assertTrue(player.getY() > 73, "released at once: a plain fall " + player.getY());
        Game.run("tp 0.5 75 0.5", "tick 1", "key c hold 10", "tick 2");
        // Collects every seismic falling block entity in the server level.
        List<Entity> copies = Game.host().serverLevel().getAllEntities().stream().filter(SeismicFallingBlockEntity.class::isInstance).toList();
        assertFalse(copies.isEmpty());
        // The fractional part of each copy's x and z must be exactly 0.5.
        assertTrue(copies.stream().allMatch(copy -> copy.getX() - Math.floor(copy.getX()) == 0.5 && copy.getZ() - Math.floor(copy.getZ()) == 0.5), "thrown up from the blocks' centres");
        // Eighteen more ticks, twenty since the hold began, give the ring time to reach the
        // zombie.
        Game.run("tick 18");
        assertTrue(zombie.getHealth() < 20);
    }
}
