/*
 * Checks that the mod's player attachments survive two lifecycle events. A relog must reload them
 * unchanged, and a respawn must carry them to the new player object. Each test fills the data
 * first, either through commands and ticks or by setting the current ability directly. It then
 * compares serialized attachment tags, or checks that the static per-player maps hold no entry
 * keyed by a player object that is gone.
 */
package com.pelvitix.gifted.common.attachments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvitix.gifted.Game;
import com.pelvitix.gifted.common.AbilityManager;
import com.pelvitix.gifted.common.abilities.ChargedJump;
import com.pelvitix.gifted.common.abilities.TimeStop;
import com.pelvitix.gifted.client.animation.PlayerRegenAnimation.Part;
import com.pelvitix.gifted.common.attachments.PlayerTierAttachment.Tier;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Job 17: the player's attachments survive a relog (saved and loaded) and a death (carried to the respawned player).
 */
class PersistenceTest {

    /**
     * This serializes all of the player's attachments into one tag, so a single equality check
     * covers every field of every attachment.
     */
    private static CompoundTag saved(ServerPlayer player) {
        return player.serializeAttachments(player.registryAccess());
    }

    @Test
    void relogAndRespawnKeepThePlayersData() {
        ServerPlayer player = Game.freshPlayer();
        // Five ticks of sprinting move stamina away from its default value, so the comparison also
        // proves that stamina is saved.
        Game.run("/gifted playerTier set @s tier_3", "/gifted serums add @s gifted:titan_strength_serum",
                "/gifted bodyParts set @s right_arm muscle", "sprint on", "tick 5", "sprint off");
        PlayerAbilitiesAttachment abilities = player.getData(AttachmentsRegistry.PLAYER_ABILITIES);
        // The current ability is set explicitly, so it can be checked by id after the relog.
        abilities.setCurrentAbility(abilities.getRoots().get(0));
        CompoundTag before = saved(player);

        Game.run("relog");
        // After a relog Game.player() returns the new server player, so the reference must be
        // fetched again.
        player = Game.player();
        assertEquals(before, saved(player));
        assertEquals("gifted:evade_dash", player.getData(AttachmentsRegistry.PLAYER_ABILITIES).getCurrentAbility().type.getId().toString());
        // Tier 3 gives 50 max health, and this must be reapplied after loading, not only stored in
        // the tag.
        assertEquals(50.0, player.getAttributeValue(Attributes.MAX_HEALTH));
        assertEquals(Tier.TIER_3, Game.client().getData(AttachmentsRegistry.PLAYER_TIER).getTier());

        Game.run("kill", "respawn");
        player = Game.player();
        // This is a final copy of the reassigned player variable, because the lambda below can
        // only capture an effectively final local.
        ServerPlayer respawned = player;
        assertTrue(player.getData(AttachmentsRegistry.PLAYER_ABILITIES).getRoots().stream().allMatch(ability -> ability.player == respawned),
                "the carried abilities act for the respawned player");
        CompoundTag after = saved(player);
        assertTrue(player.getData(AttachmentsRegistry.PLAYER_BODY_PARTS).getParts().stream().allMatch(part -> part.getDamageLevel() == Part.DamageLevel.NONE),
                "respawn heals every part");
        // Respawn heals body parts, so the right arm set to muscle above would differ; that
        // attachment is dropped from both tags before they are compared.
        before.remove("gifted:player_body_parts");
        after.remove("gifted:player_body_parts");
        assertEquals(before, after);
        assertEquals(50.0, player.getAttributeValue(Attributes.MAX_HEALTH));
    }

    /**
     * Every key in the ability manager map and in the charged jump and time stop data maps must be
     * either the current server player or the client player; any other key belongs to a player
     * object that has gone.
     */
    private static void onlyThePlayerNow() {
        Set<Player> now = Set.of(Game.player(), Game.client());
        for (Map<Player, ?> map : List.of(AbilityManager.getManager(), ChargedJump.data, TimeStop.data)) {
            assertTrue(now.containsAll(map.keySet()), "no entry for a player that has gone: " + map.keySet());
        }
    }

    @Test
    void relogAndRespawnLetGoOfTheOldPlayer() {
        ServerPlayer player = Game.freshPlayer();
        // Tier 5, the chrono serum and the key inputs put entries into each of the maps checked by
        // onlyThePlayerNow.
        Game.run("/gifted playerTier set @s tier_5", "/gifted serums add @s gifted:chrono_serum", "tick 2", "key g",
                "key ctrl+left_shift hold 10", "key z", "tick 2");
        // The manager is captured before the relog so that its scheduler can still be inspected
        // after that player object is gone.
        AbilityManager manager = AbilityManager.getManager().get(player);

        Game.run("relog");
        assertTrue(manager.getScheduler().isShutdown(), "the old manager's thread pool is shut down");
        onlyThePlayerNow();

        // The same inputs are repeated so that the new player has map entries again before it
        // dies.
        Game.run("key ctrl+left_shift hold 10", "key z", "tick 2", "kill", "respawn");
        onlyThePlayerNow();
        assertTrue(AbilityManager.getManager().containsKey(Game.player()), "the respawned player has a manager");
    }
}
