/*
 * Checks the /gifted command branches as typed on the console. Successful commands must print
 * their translation key with arguments, and must change the data on the server and, where the
 * client reads it, on the client too. Bad arguments must print the matching argument type's error
 * and leave the player's tier and serums unchanged.
 */
package com.pelvitix.gifted.common.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvitix.gifted.Game;
import com.pelvitix.gifted.client.animation.PlayerRegenAnimation;
import com.pelvitix.gifted.client.animation.PlayerRegenAnimation.Part;
import com.pelvitix.gifted.common.attachments.PlayerSerumsAttachment;
import com.pelvitix.gifted.common.attachments.PlayerTierAttachment.Tier;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;
import com.pelvitix.gifted.core.serum.Serum;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

/**
 * Jobs 2-4: the /gifted branches typed on the console, and the mod's errors for bad arguments.
 */
class GiftedCommandTest {

    @Test
    void playerTierSetGrantsTheTierOnBothSides() {
        ServerPlayer player = Game.freshPlayer();

        List<String> out = Game.run("/gifted playerTier set @s tier_3");

        // Console output reads as a translation key followed by its arguments in brackets; Dev is
        // the test player's name.
        assertEquals(List.of("commands.tier.success.other[Dev, tier_3]"), out);
        assertEquals(Tier.TIER_3, player.getData(AttachmentsRegistry.PLAYER_TIER).getTier());
        // Tier 3 grants these two abilities in this order, as the ids of the roots.
        assertEquals(List.of("gifted:evade_dash", "gifted:grab_entity"), player.getData(AttachmentsRegistry.PLAYER_ABILITIES).getRoots().stream().map(ab -> ab.type.getId().toString()).toList());
        assertEquals(300f, player.getData(AttachmentsRegistry.PLAYER_STAMINA).getMaxStamina());
        assertEquals(50.0, player.getAttributeValue(Attributes.MAX_HEALTH));
        assertEquals(Tier.TIER_3, Game.client().getData(AttachmentsRegistry.PLAYER_TIER).getTier());
    }

    @Test
    void serumsAddSetTimeAndRemove() {
        ServerPlayer player = Game.freshPlayer();
        PlayerSerumsAttachment serums = player.getData(AttachmentsRegistry.PLAYER_SERUMS);

        Game.run("/gifted serums add @s gifted:adrenaline_boost_serum", "/gifted serums setTime @s gifted:adrenaline_boost_serum 30");
        Serum serum = serums.getSerums().get(0);
        assertEquals("gifted:adrenaline_boost_serum", serum.id().toString());
        // The time is given in seconds: 30 seconds at 20 ticks a second gives 600 ticks.
        assertEquals(600, serum.serumTimer().getMaxTime());

        Game.run("/gifted serums remove @s gifted:adrenaline_boost_serum");
        assertEquals(1, serums.getSerums().size(), "remove only runs the timer out");
        // One tick lets the expired timer remove the serum.
        Game.run("tick");
        assertTrue(serums.getSerums().isEmpty());
    }

    @Test
    void bodyPartsSetAndRegenerateStartTheRegenAnimation() {
        Game.freshPlayer();

        List<String> out = Game.run("/gifted bodyParts set @s left_arm bone", "/gifted bodyParts regenerate @s left_arm");

        assertEquals(List.of("commands.set_part_damage.success.other[Dev, left_arm, bone]", "commands.regenerate_part.success.other[Dev, left_arm]"), out);
        // These values are read from the client copy, to show that the part data and its
        // regenerating flag were synced.
        Part arm = Game.client().getData(AttachmentsRegistry.PLAYER_BODY_PARTS).getPart("left_arm").orElseThrow();
        assertEquals(Part.DamageLevel.BONE, arm.getDamageLevel());
        assertTrue(arm.isRegenerating());
        assertInstanceOf(PlayerRegenAnimation.class, Game.client().getData(AttachmentsRegistry.PLAYER_COMPLEX_ANIMATION).getComplexPlayerAnimation());
    }

    @Test
    void badArgumentsGiveTheArgumentTypesErrorsAndChangeNothing() {
        ServerPlayer player = Game.freshPlayer();

        List<String> out = Game.run(
                "/gifted playerTier set @s tier_9",
                "/gifted bodyParts set @s tail bone",
                "/gifted bodyParts set @s head burnt",
                "/gifted serums add @s gifted:nope");

        // Only lines starting with the "argument." prefix are kept, so any other output does not
        // affect this list.
        assertEquals(List.of(
                "argument.player_class.invalid[tier_9]",
                "argument.bodypart.invalid[tail]",
                "argument.damagelevel.invalid[burnt]",
                "argument.serum.invalid[gifted:nope]"), out.stream().filter(line -> line.startsWith("argument.")).toList());
        assertEquals(Tier.TIER_1, player.getData(AttachmentsRegistry.PLAYER_TIER).getTier());
        assertTrue(player.getData(AttachmentsRegistry.PLAYER_SERUMS).getSerums().isEmpty());
    }
}
