/*
 * Checks body part damage and healing with the regeneration serum. The first test lands weak sword
 * hits at low health until a part is damaged, waits for every part to heal, and then checks that
 * an explosion death and a lava death are each cancelled once per 200 ticks. The second test
 * checks that part regeneration advances while the player is not drawn.
 */
package com.pelvitix.gifted.common.attachments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvitix.gifted.Game;
import com.pelvitix.gifted.client.animation.PlayerRegenAnimation.Part;
import com.pelvitix.gifted.client.animation.PlayerRegenAnimation.Part.DamageLevel;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

/**
 * Job 12: sword hits at low health damage body parts, the regeneration serum heals them and
 * cancels a death by explosion or lava once every 200 ticks.
 */
class PlayerBodyPartsAttachmentTest {

    /** While set, no player is drawn, as when the player is off screen or seen in first person. */
    private static boolean hidden;

    static {
        // The listener is registered once, when the class loads, and cancels player rendering only
        // while hidden is set, so it does nothing in other tests.
        NeoForge.EVENT_BUS.addListener(RenderPlayerEvent.Pre.class, event -> {
            if (hidden) {
                event.setCanceled(true);
            }
        });
    }

    /**
     * This returns the damage level of each part in the attachment's own order, which is the order
     * the expected lists below use.
     */
    private static List<DamageLevel> levels(ServerPlayer player) {
        return player.getData(AttachmentsRegistry.PLAYER_BODY_PARTS).getParts().stream().map(Part::getDamageLevel).toList();
    }

    @Test
    void swordHitsDamagePartsTheRegenerationSerumHealsThemAndCancelsDeaths() {
        ServerPlayer player = Game.freshPlayer();
        // The second command's output contains the zombie's id after "id=", which the hurt command
        // uses as the attacker.
        String zombie = Game.run("/gifted serums add @s gifted:regeneration_serum", "summon minecraft:zombie 0.5 64 3.5 minecraft:iron_sword").get(1).split("id=")[1];
        // The loop stops at the first damaged part. With a 15% chance per hit, 100 hits all
        // missing has a chance of about 0.85^100, under one in ten million.
        for (int hit = 0; hit < 100 && levels(player).stream().allMatch(level -> level == DamageLevel.NONE); hit++) {
            // The player is reset to 1.5 health so that every hit counts as a hit at low health,
            // and the 0.1 damage never kills.
            player.setHealth(1.5F);
            Game.run("hurt 0.1 minecraft:mob_attack " + zombie, "tick 11");
        }
        assertTrue(levels(player).stream().anyMatch(level -> level != DamageLevel.NONE), "a 15% roll a hit");

        // Healing is polled every 20 ticks for at most 40 rounds, so it must finish within 800
        // ticks.
        for (int wait = 0; wait < 40 && levels(player).stream().anyMatch(level -> level != DamageLevel.NONE); wait++) {
            Game.run("tick 20");
        }
        assertTrue(levels(player).stream().allMatch(level -> level == DamageLevel.NONE), "healed within 800 ticks");

        // The 200-tick wait makes the cancel available. The explosion's 100 damage would kill, but
        // the player is left at 5 health with the parts listed below.
        Game.run("tick 200", "hurt 100 minecraft:explosion");
        assertEquals(5.0F, player.getHealth());
        assertEquals(List.of(DamageLevel.MUSCLE, DamageLevel.BONE, DamageLevel.BONE, DamageLevel.BONE, DamageLevel.BONE, DamageLevel.BONE), levels(player));
        // The lava death comes 200 ticks after the explosion, so it is cancelled too.
        Game.run("tick 200", "hurt 100 minecraft:lava");
        assertEquals(5.0F, player.getHealth());
        assertTrue(levels(player).stream().allMatch(level -> level == DamageLevel.MUSCLE));
        // Only 20 ticks after the last cancel, so this third death is not prevented.
        Game.run("tick 20", "hurt 100 minecraft:lava");
        assertTrue(player.isDeadOrDying(), "a second death within 200 ticks goes ahead");
    }

    @Test
    void regenerationGoesOnWhileThePlayerIsNotDrawn() {
        ServerPlayer player = Game.freshPlayer();
        // The left arm is set to bone and set regenerating before the player is hidden.
        Game.run("/gifted bodyParts set @s left_arm bone", "/gifted bodyParts regenerate @s left_arm");
        hidden = true;
        try {
            Game.run("tick 100");
            Part arm = player.getData(AttachmentsRegistry.PLAYER_BODY_PARTS).getPart("left_arm").orElseThrow();
            // Three 30-tick steps take 90 ticks, which fits inside the 100 ticks run.
            assertEquals(DamageLevel.NONE, arm.getDamageLevel(), "bone, muscle, skin, none: a step each 30 ticks");
            assertFalse(arm.isRegenerating());

            Game.run("/gifted serums add @s gifted:regeneration_serum", "tick 100", "hurt 100 minecraft:explosion", "tick 150");
            assertEquals(List.of(DamageLevel.SKIN, DamageLevel.SKIN, DamageLevel.BONE, DamageLevel.BONE, DamageLevel.SKIN, DamageLevel.SKIN), levels(player), "legs regrow from tick 185");
        } finally {
            // The flag is cleared even when an assertion fails, so that later tests still draw
            // players.
            hidden = false;
        }
    }
}
