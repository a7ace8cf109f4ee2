/*
 * Checks the tier 4 wall climb on the client. The first test has the local player jump at a stone
 * column while holding forward. The second checks that the local forward key does not change the
 * motion of another client-side player jumping at a wall.
 */
package com.pelvitix.gifted.common.abilities;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvitix.gifted.Game;
import com.pelvitix.gifted.common.attachments.PlayerTierAttachment.Tier;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.Test;

class WallClimbTest {

    @Test
    void jumpingAtAWallWithForwardHeldClimbsIt() {
        ServerPlayer player = AbilitiesA.player("/gifted playerTier set @s tier_4");
        // A six-block stone column at x 0, z 1 from y 64 to 69, directly in front of a player
        // facing positive z.
        for (int y = 64; y < 70; y++) {
            Game.run("setblock 0 " + y + " 1 minecraft:stone");
        }
        Game.run("key w press", "jump on", "tick 1", "jump off", "tick 10", "key w release");
        // A climb must carry the player above 66.5, well over the 65.2 peak of a plain jump.
        assertTrue(player.getY() > 66.5, "a plain jump peaks near 65.2: " + player.getY());
    }

    @Test
    void forwardHeldHereDoesNotClimbAnotherPlayerJumpingAtAWall() {
        AbilitiesA.player();
        for (int y = 64; y < 70; y++) {
            Game.run("setblock 3 " + y + " 1 minecraft:stone");
        }
        // AbstractClientPlayer is abstract, so an empty anonymous subclass is enough to put a
        // second player into the client level.
        Player other = new AbstractClientPlayer(Game.host().clientLevel(), "Other") {
        };
        // This places the other player against its own column at x 3, z 1, away from the local
        // player.
        other.setPos(3.5, 64.0, 0.5);
        other.getData(AttachmentsRegistry.PLAYER_TIER).setTier(Tier.TIER_4);
        Game.host().clientLevel().addEntity(other);
        // It is given forward and jump motion of its own; the local player's held forward key must
        // not change it.
        other.setDeltaMovement(0.1, 0.42, 0.0);
        Game.run("key w press", "tick 1", "key w release");
        // The player is removed before the assertion so that it cannot remain in the client level
        // for later tests, even if the check fails.
        Game.host().clientLevel().removeEntity(other.getId(), Entity.RemovalReason.DISCARDED);
        assertTrue(other.getDeltaMovement().x > 0.05, "its own motion is kept: " + other.getDeltaMovement());
    }
}
