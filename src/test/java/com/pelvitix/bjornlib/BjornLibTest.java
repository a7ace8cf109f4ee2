/*
 * Tests the ability library through the running mod. The first test checks that a cooldown applied
 * through AbilityManager blocks EvadeDash until exactly enough ticks pass. The second checks that
 * a DelayedAction added to the shared list runs after its timer and removes itself. The third
 * checks that getTargetedEntity picks the mob on the look line and not one off it. Each test
 * starts from Game.freshPlayer, which discards non-player entities and logs in a new player.
 */
package com.pelvitix.bjornlib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvitix.bjornlib.ability.Ability;
import com.pelvitix.bjornlib.delayedaction.DelayedAction;
import com.pelvitix.bjornlib.neo.delayedaction.DelayedActionManager;
import com.pelvitix.bjornlib.util.BjornLibUtil;
import com.pelvitix.gifted.Game;
import com.pelvitix.gifted.common.AbilityManager;
import com.pelvitix.gifted.common.abilities.EvadeDash;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

/**
 * The ability library as the mod uses it: cooldowns, delayed actions and the look ray.
 */
class BjornLibTest {

    @Test
    void aCooldownSetByTheModBlocksCastingUntilTickedDown() {
        ServerPlayer player = Game.freshPlayer();
        // The tier is set and a tick passed before the lookup below, which throws if the player's
        // abilities hold no EvadeDash.
        Game.run("/gifted playerTier set @s tier_5", "tick");
        Ability dash = player.getData(AttachmentsRegistry.PLAYER_ABILITIES).<Ability>getAbility(EvadeDash.INSTANCE).orElseThrow();

        // A 40-tick cooldown: after 39 ticks the dash must still be blocked and the 40th tick must
        // free it, which pins the count to exactly 40.
        AbilityManager.getManager().get(player).applyCD(EvadeDash.INSTANCE, 40);
        Game.run("tick 39");
        assertFalse(dash.canCastAbility());
        Game.run("tick");
        assertTrue(dash.canCastAbility());
    }

    @Test
    void aDelayedActionRunsOnceAfterItsTimerAndIsThenGone() {
        Game.freshPlayer();
        AtomicInteger runs = new AtomicInteger();
        // Self-removal is what makes the contains check below false; without markToRemove the
        // action would stay in the shared list.
        DelayedAction action = new DelayedAction().setTimer(5).setDelayedCode(delayed -> {
            runs.incrementAndGet();
            delayed.markToRemove();
        });
        DelayedActionManager.delayedActions.add(action);

        // With a timer of 5, four ticks must leave it unrun. Three more ticks (seven in total)
        // must show exactly one run, so a repeat would show as 2.
        Game.run("tick 4");
        assertEquals(0, runs.get());
        Game.run("tick 3");
        assertEquals(1, runs.get());
        assertFalse(DelayedActionManager.delayedActions.contains(action));
    }

    @Test
    void theLookRayFindsTheMobAheadAndNotOneBesideTheLine() {
        ServerPlayer player = Game.freshPlayer();
        // The player stands at (0.5, 64, 0.5) with yaw 0, facing +z. One zombie is 2 blocks
        // straight ahead at z 2.5. The other is 2 blocks to the side at x 2.5, which a 0.2-wide
        // ray of range 3 must miss.
        Game.run("tp 0.5 64 0.5 0 0", "summon minecraft:zombie 0.5 64 2.5", "summon minecraft:zombie 2.5 64 1.5", "tick");
        Entity ahead = BjornLibUtil.getTargetedEntity(player, 3, 0.2).orElseThrow();

        assertEquals(0.5, ahead.getX(), 1.0E-6);
        assertEquals(2.5, ahead.getZ(), 1.0E-6);
        // Yaw 180 faces -z, away from both zombies, so the same ray must find nothing.
        Game.run("tp 0.5 64 0.5 180 0");
        assertTrue(BjornLibUtil.getTargetedEntity(player, 3, 0.2).isEmpty());
    }
}
