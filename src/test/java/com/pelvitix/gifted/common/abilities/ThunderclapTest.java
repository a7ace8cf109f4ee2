/*
 * Checks that titan strength's key x hurts a zombie four blocks ahead and, after 80 ticks, leaves
 * the stone at 0 63 6 as air.
 */
package com.pelvitix.gifted.common.abilities;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvitix.gifted.Game;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

class ThunderclapTest {

    @Test
    void slotKeyFiresABeamThatHurtsTheMobAndCarvesTheGroundAhead() {
        AbilitiesA.player("/gifted serums add @s gifted:titan_strength_serum");
        LivingEntity zombie = AbilitiesA.zombie("0.5 64 4.5");
        Game.run("key x", "tick 80");
        assertTrue(zombie.getHealth() < 20);
        assertTrue(Game.host().serverLevel().getBlockState(new BlockPos(0, 63, 6)).isAir());
    }
}
