/*
 * Checks the start-tracking sync. A second server player is added and given data, a client-side
 * copy of it shares its id and UUID, and the start-tracking event is then posted for the host's
 * player. The test checks that the copy received the tracked player's tier, stamina, serums and
 * body parts, and that the tracker's own client data is untouched.
 */
package com.pelvitix.gifted.common.attachments;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.pelvitix.gifted.Game;
import com.pelvitix.gifted.client.animation.PlayerRegenAnimation.Part;
import com.pelvitix.gifted.common.attachments.PlayerTierAttachment.Tier;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

import standin.Host;

/**
 * When the host's player starts tracking another player, its client learns the tracked player's data, not its own again.
 */
class StartTrackingTest {

    @Test
    void trackingAnotherPlayerSyncsThatPlayersData() {
        ServerPlayer player = Game.freshPlayer();
        Host host = Game.host();
        // The second player is built directly and added to the player list, so that commands can
        // target it by the name Other.
        ServerPlayer other = new ServerPlayer(host.server(), host.serverLevel(), "Other");
        other.setPos(3.5, 64.0, 0.5);
        host.server().getPlayerList().addPlayer(other);
        Game.run("/gifted playerTier set Other tier_3", "/gifted serums add Other gifted:phase_shift_serum", "/gifted bodyParts set Other left_arm bone");
        LocalPlayer seen = new LocalPlayer(host.clientLevel(), "Other");
        // The synced data can only reach this client copy if its id and UUID match the server
        // player.
        seen.setId(other.getId());
        seen.setUUID(other.getUUID());
        host.clientLevel().addEntity(seen);

        // The event is posted directly, so the sync runs without needing the two players to be
        // within range of each other.
        NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, other));

        assertEquals(Tier.TIER_3, seen.getData(AttachmentsRegistry.PLAYER_TIER).getTier());
        // Tier 3 sets max stamina to 300, so this shows that the stamina attachment was sent along
        // with the tier.
        assertEquals(300f, seen.getData(AttachmentsRegistry.PLAYER_STAMINA).getMaxStamina());
        assertEquals("gifted:phase_shift_serum", seen.getData(AttachmentsRegistry.PLAYER_SERUMS).getSerums().get(0).id().toString());
        assertEquals(Part.DamageLevel.BONE, seen.getData(AttachmentsRegistry.PLAYER_BODY_PARTS).getPart("left_arm").orElseThrow().getDamageLevel());
        assertEquals(Tier.TIER_1, Game.client().getData(AttachmentsRegistry.PLAYER_TIER).getTier(), "the tracker keeps its own data");
        // Both copies of Other are removed so that later tests see only their own players.
        host.server().getPlayerList().removePlayer(other);
        host.clientLevel().removeEntity(seen.getId(), Entity.RemovalReason.DISCARDED);
    }
}
