/*
 * Checks three things: with phase shift, h teleports the player behind a mob it has hit; without
 * the serum, h does nothing; and a hit arrow becomes the stored target, yet following it leaves
 * the player in place.
 */
package com.pelvitix.gifted.common.abilities;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.pelvitix.gifted.Game;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

class FollowEntityTest {

    @Test
    void hAfterAHitTeleportsThePlayerTwoBlocksBehindTheMobAndHoldsIt() {
        ServerPlayer player = AbilitiesA.player("/gifted serums add @s gifted:phase_shift_serum");
        LivingEntity zombie = AbilitiesA.zombie("0.5 64 2.5");
        // Two attacks with a tick between, ten ticks, then h; the player must end within 0.3 of
        // two blocks on the near side of the zombie along z.
        Game.run("attack", "tick 1", "attack", "tick 10", "key h", "tick 1");
        assertEquals(zombie.getZ() - 2, player.getZ(), 0.3);

        double held = zombie.getZ();
        // Pushing the zombie with 1 on z must not move it more than 0.01 over five ticks, since
        // the ability holds it.
        Game.run("motion " + zombie.getId() + " 0 0 1", "tick 5");
        assertEquals(held, zombie.getZ(), 0.01);
    }

    @Test
    void hDoesNothingForAPlayerWithoutTheAbility() {
        ServerPlayer player = AbilitiesA.player();
        AbilitiesA.zombie("0.5 64 2.5");
        Game.run("attack", "tick 1", "attack", "tick 10", "key h", "tick 1");
        assertEquals(0.5, player.getZ(), 0.01);
    }

    @Test
    void aHitArrowIsRefusedAsATarget() {
        // Yaw 0 and pitch 30 face +z and look down toward the arrow lying two blocks ahead.
        ServerPlayer player = AbilitiesA.player("/gifted serums add @s gifted:phase_shift_serum", "tp 0.5 64 0.5 0 30");
        Entity arrow = AbilitiesB.summon("minecraft:arrow 0.5 64 2.5");
        Game.run("tick 5", "attack", "tick 1");
        // The data kept for this player stores the arrow's UUID string as its target.
        assertEquals(arrow.getStringUUID(), FollowEntity.data.get(player).entity);
        // what the cast packet from the h key runs on the server
        assertDoesNotThrow(() -> FollowEntity.followEntity(player, FollowEntity.data.get(player)));
        // The player's z is unchanged at 0.5.
        assertEquals(0.5, player.getZ(), 0.01);
    }
}
