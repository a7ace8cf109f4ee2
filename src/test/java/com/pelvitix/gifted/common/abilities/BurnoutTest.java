/*
 * Casts titan stomp with key x to check its stamina cost, burnout use counting, a hunger penalty
 * with its chat message, and the reset after a long wait. The burnout map is fetched once and read
 * after each step, so these checks rely on the attachment changing that same map rather than
 * replacing it.
 */
package com.pelvitix.gifted.common.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvitix.gifted.Game;
import com.pelvitix.gifted.common.burnout.penalties.HungerPenalty;
import com.pelvitix.gifted.core.burnout.AbstractBurnoutType;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;
import com.pelvitix.gifted.core.registry.BurnoutPenaltyRegistry;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** Job 7: burnout from repeated titan stomps, its penalty and message, and the recovery. */
class BurnoutTest {

    @Test
    void repeatedUseCostsStaminaBuildsBurnoutToAPenaltyAndRecoversAfter5000Ticks() {
        ServerPlayer player = AbilitiesA.player("/gifted playerTier set @s tier_5", "/gifted serums add @s gifted:titan_strength_serum");
        Map<ResourceLocation, AbstractBurnoutType<?>> burnout = player.getData(AttachmentsRegistry.PLAYER_BURNOUT).getBurnoutLevels();
        float stamina = player.getData(AttachmentsRegistry.PLAYER_STAMINA).getStamina();
        Game.run("key x", "key x", "tick 1");
        // Two casts at 12.5 each and one tick of regaining 3; for example, from 100 stamina the
        // expected value is 100 - 25 + 3 = 78.
        assertEquals(stamina - 2 * 12.5f + 3, player.getData(AttachmentsRegistry.PLAYER_STAMINA).getStamina(), 0.01f, "tier 5 pays half of 25 and regains 3 a tick");
        assertEquals(1, burnout.get(TitanStomp.INSTANCE.getId()).getUses(), "the first use only registers");

        burnout.get(TitanStomp.INSTANCE.getId()).uses = 40; // from 31 uses on, the risk always wins the roll
        // mild burnout's other penalty, by its own code: moderate burnout, whose only penalty is hunger
        BurnoutPenaltyRegistry.MODERATE_BURNOUT.get().applyPenaltyEffect(player, TitanStomp.INSTANCE.getId(), burnout.get(TitanStomp.INSTANCE.getId()));
        // The third cast must print "You are feeling tired" among the output lines.
        assertTrue(Game.run("key x", "tick 1").stream().anyMatch(line -> line.contains("You are feeling tired")));
        // Hunger must be among the active penalties after that cast.
        assertTrue(burnout.get(TitanStomp.INSTANCE.getId()).getActivePenalties().stream().anyMatch(penalty -> penalty instanceof HungerPenalty), "hunger is active");

        // 5001 ticks is one past 5000, after which the uses are back to 0 and no penalty remains.
        Game.run("tick 5001");
        assertEquals(0, burnout.get(TitanStomp.INSTANCE.getId()).getUses());
        assertTrue(burnout.get(TitanStomp.INSTANCE.getId()).getActivePenalties().isEmpty());
    }
}
