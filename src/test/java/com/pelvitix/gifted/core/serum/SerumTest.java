/*
 * Drives a player through server commands and scripted ticks to check serums end to end. The first
 * test gives a tier 3 player two serums on short timers and checks their boost and granted ability
 * while active. It then ticks past expiry and checks that the modifier and ability are gone on
 * both server and client, that the tier's own ability stays, and that weakness and slowness
 * follow. The second test checks the exact values three attributes reach after two serums are
 * added.
 */
package com.pelvitix.gifted.core.serum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvitix.gifted.Game;
import com.pelvitix.gifted.common.attachments.PlayerAbilitiesAttachment;
import com.pelvitix.gifted.core.registry.AbilityRegistry;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;
import com.pelvitix.gifted.core.registry.AttributeRegistry;

import dev.shadowsoffire.apothic_attributes.api.ALObjects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

/**
 * Job 9: a serum's modifiers and abilities last its time; then they go, except abilities the tier
 * also grants, and its after-effects apply.
 */
class SerumTest {

    @Test
    void serumsLastTheirTimeThenLeaveTheirAfterEffects() {
        ServerPlayer player = Game.freshPlayer();
        Game.run("/gifted playerTier set @s tier_3");
        // Read after the tier is set, so the 1.03 factor checked below is measured against damage
        // that already includes the tier's effect.
        double damage = player.getAttributeValue(Attributes.ATTACK_DAMAGE);
        // By the message at the expiry check, setTime 2 comes to 40 ticks. After tick 30 both
        // serums are still running, and the later tick 15 (45 in all) takes them past their end.
        Game.run("/gifted serums add @s gifted:phase_shift_serum", "/gifted serums add @s gifted:titan_strength_serum",
                "/gifted serums setTime @s gifted:phase_shift_serum 2", "/gifted serums setTime @s gifted:titan_strength_serum 2", "tick 30");
        // Fetched once and checked again after expiry, so those later checks rely on this same
        // attachment object being updated.
        PlayerAbilitiesAttachment abilities = player.getData(AttachmentsRegistry.PLAYER_ABILITIES);
        assertEquals(2, player.getData(AttachmentsRegistry.PLAYER_SERUMS).getSerums().size());
        // Titan strength must multiply attack damage by 1.03, so 2.0 becomes 2.06, and phase shift
        // must leave it alone.
        assertEquals(damage * 1.03, player.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-6);
        assertTrue(abilities.getAbility(AbilityRegistry.FOLLOW_ENTITY.get()).isPresent());

        Game.run("tick 15");
        assertTrue(player.getData(AttachmentsRegistry.PLAYER_SERUMS).getSerums().isEmpty(), "40 ticks are up");
        assertFalse(player.getAttribute(Attributes.ATTACK_DAMAGE).hasModifier(ResourceLocation.fromNamespaceAndPath("gifted", "titan_strength_boost_dmg")));
        assertFalse(abilities.getAbility(AbilityRegistry.FOLLOW_ENTITY.get()).isPresent());
        assertTrue(abilities.getAbility(AbilityRegistry.GRAB_ENTITY.get()).isPresent(), "tier 3 grants grab_entity too");
        // Game.client() is checked as well, so the removal must also reach the client's copy of
        // the abilities.
        assertFalse(Game.client().getData(AttachmentsRegistry.PLAYER_ABILITIES).getAbility(AbilityRegistry.FOLLOW_ENTITY.get()).isPresent());
        assertTrue(player.hasEffect(MobEffects.WEAKNESS) && player.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
    }

    @Test
    void serumsRaiseAttributesThatStartAtZero() {
        ServerPlayer player = Game.freshPlayer();
        Game.run("/gifted serums add @s gifted:regeneration_serum", "/gifted serums add @s gifted:neural_enhancement_serum");
        // These are exact values rather than ratios, because a multiplying modifier alone would
        // leave an attribute that starts at zero at zero.
        assertEquals(4.0, player.getAttributeValue(Attributes.MAX_ABSORPTION), 1e-6);
        assertEquals(0.45, player.getAttributeValue(ALObjects.Attributes.DODGE_CHANCE), 1e-6);
        assertEquals(65.0, player.getAttributeValue(AttributeRegistry.PROGRESS_BOOST), 1e-6);
    }
}
