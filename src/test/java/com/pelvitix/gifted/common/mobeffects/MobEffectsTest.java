/*
 * Checks the four mob effects on the player. Loss of control drops one stack, unstable reaction
 * sets the player on fire, and teleport sickness moves the player, with the client following.
 * Hallucinations spawn entities owned by the player, and the client copies also know the owner.
 * others() lists every server entity except the player, so any new entity shows up there.
 */
package com.pelvitix.gifted.common.mobeffects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvitix.gifted.Game;
import com.pelvitix.gifted.common.entity.HallucinationEntity;
import com.pelvitix.gifted.core.registry.EffectRegistry;

import java.util.List;
import java.util.Optional;
import java.util.stream.IntStream;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/**
 * Job 14: the mod's four mob effects, added to the player as a failed serum or /effect adds them.
 */
class MobEffectsTest {

    private static List<Entity> others() {
        return Game.host().serverLevel().getAllEntities().stream().filter(entity -> entity != Game.player()).toList();
    }

    @Test
    void eachEffectActsOnThePlayer() {
        ServerPlayer player = Game.freshPlayer();
        Inventory inventory = player.getInventory();
        // Filling every slot with iron blocks means one empty slot afterwards can only come from
        // the effect dropping a stack.
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            inventory.setItem(slot, new ItemStack(Items.IRON_BLOCK));
        }
        player.addEffect(new MobEffectInstance(EffectRegistry.LOSS_OF_CONTROL, 100));
        // The effect acts as soon as it is added, with no tick in between.
        assertEquals(1, IntStream.range(0, inventory.getContainerSize()).filter(slot -> inventory.getItem(slot).isEmpty()).count(), "one stack dropped");
        // The dropped iron block is the only other entity, so it appears first in the list.
        assertTrue(others().get(0) instanceof ItemEntity item && item.getItem().is(Items.IRON_BLOCK));

        player.addEffect(new MobEffectInstance(EffectRegistry.UNSTABLE_REACTION, 1));
        assertTrue(player.isOnFire());

        Vec3 before = player.position();
        player.addEffect(new MobEffectInstance(EffectRegistry.TELEPORT_SICKNESS, 1));
        Game.run("tick");
        assertNotEquals(before, player.position(), "thrown somewhere near");
        // The new position must already match on the client, so the teleport is synced.
        assertEquals(player.position(), Game.client().position());
    }

    @Test
    void hallucinationsOwnedByThePlayerAppear() {
        ServerPlayer player = Game.freshPlayer();
        // Each try applies a 5-tick effect and waits 6 ticks, so the effect ends and the next add
        // starts it again. Forty failed 35% rolls have a chance of about 0.65^40, a few in a
        // hundred million.
        for (int tries = 0; tries < 40 && others().isEmpty(); tries++) {
            player.addEffect(new MobEffectInstance(EffectRegistry.HALLUCINATIONS, 5));
            Game.run("tick 6");
        }
        assertFalse(others().isEmpty(), "a 35% spawn roll each time the effect starts");
        for (Entity mob : others()) {
            assertEquals(Optional.of(player.getUUID()), ((HallucinationEntity) mob).getOwner());
            // twin returns the client copy of the server entity, whose owner must match as well.
            assertEquals(Optional.of(player.getUUID()), ((HallucinationEntity) Game.host().twin(mob)).getOwner(), "the client knows the owner");
        }
    }
}
