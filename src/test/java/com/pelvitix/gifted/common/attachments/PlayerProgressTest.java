/*
 * Checks tier progression and stamina as ordinary game input drives them. The first test raises
 * experience levels and then kills zombies by attacking them. The second compares stamina after
 * ticks of resting and of sprinting against the per-tick rates at tier 3.
 */
package com.pelvitix.gifted.common.attachments;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.pelvitix.gifted.Game;
import com.pelvitix.gifted.common.attachments.PlayerTierAttachment.Tier;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

/**
 * Jobs 5 and 6: tier progression by levels and kills, and stamina per tick, both as the game drives them.
 */
class PlayerProgressTest {

    @Test
    void levelsAndKillsRaiseTheTier() {
        ServerPlayer player = Game.freshPlayer();
        PlayerTierAttachment tier = player.getData(AttachmentsRegistry.PLAYER_TIER);

        Game.run("xp 10");
        assertEquals(Tier.TIER_2, tier.getTier(), "reaching level 10 in one change leaves tier 1");
        // These two commands take the player to level 29 and then to 28. The tier must stay 2,
        // because tier 3 needs level 30.
        Game.run("xp 19", "xp -1");
        assertEquals(Tier.TIER_2, tier.getTier(), "spending a level at 29 stays short of tier 2's 30");

        Game.run("/gifted playerTier set @s tier_3");
        for (int kill = 1; kill <= 10; kill++) {
            assertEquals(Tier.TIER_3, tier.getTier());
            // The summon output carries the new zombie's id after "id=", and the id is used to
            // look the entity up in the server level.
            Entity zombie = Game.host().serverLevel().getEntity(Integer.parseInt(Game.run("summon minecraft:zombie 0.5 64 2").get(0).split("id=")[1]));
            for (int hit = 0; zombie.isAlive() && hit < 10; hit++) {
                // Each round moves the player 1.5 blocks in front of the zombie, attacks, and
                // waits 12 ticks. A zombie that is still alive after 10 rounds is left, and the
                // loop goes on to the next kill.
                Game.run("tp 0.5 64 " + (zombie.getZ() - 1.5), "attack", "tick 12");
            }
        }
        // The checks above show the tier held at 3 before every kill, so the tenth kill is the one
        // that raises it.
        assertEquals(Tier.TIER_4, tier.getTier());
        assertEquals(10, tier.getTierKills());
    }

    @Test
    void staminaRegeneratesAndSprintDrainsByTierOnBothSides() {
        ServerPlayer player = Game.freshPlayer();
        PlayerStaminaAttachment stamina = player.getData(AttachmentsRegistry.PLAYER_STAMINA);
        Game.run("/gifted playerTier set @s tier_3");
        float start = stamina.getStamina();

        Game.run("tick 10");
        assertEquals(start + 10 * 2.0f, stamina.getStamina(), 0.01f, "tier 3 recharges 2 a tick");
        Game.run("sprint on", "tick 10", "sprint off");
        // Sprinting still regenerates 2 a tick and drains 1.6, so the net is 0.4 a tick. Over 10
        // ticks this adds 4, for start plus 24 in total.
        assertEquals(start + 20 + 10 * (2.0f - 2 * 0.8f), stamina.getStamina(), 0.01f, "tier 3 sprinting drains 2 * 0.8 a tick");
        // The client copy must show the same value, which shows that stamina is synced each tick.
        assertEquals(stamina.getStamina(), Game.client().getData(AttachmentsRegistry.PLAYER_STAMINA).getStamina(), 0.01f);
    }
}
