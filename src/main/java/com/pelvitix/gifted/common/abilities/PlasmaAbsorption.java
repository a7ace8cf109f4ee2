/*
 * Passive healing near heat. On the server, a player with this passive heals 1.5 health each time
 * their tickCount is a multiple of 60 (every three seconds at 20 ticks per second), as long as
 * lava, magma, fire or soul fire is nearby.
 */
package com.pelvitix.gifted.common.abilities;

import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.gifted.common.AbilityManager;
import com.pelvitix.gifted.core.registry.BurnoutRegistry;

import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "gifted", bus = EventBusSubscriber.Bus.GAME)
public class PlasmaAbsorption extends GiftedAbilityType {
    public static int maxLevel = 1;
    public static final PlasmaAbsorption INSTANCE = new PlasmaAbsorption();

    public PlasmaAbsorption() {
        super(
                ResourceLocation.fromNamespaceAndPath("gifted", "plasma_absorption"),
                maxLevel,
                0F,
                0F,
                0F,
                false,
                AbilityType.AbilityCastType.PASSIVE,
                BurnoutRegistry.EMPTY
        );
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Pre event) {
        Player player = event.getEntity();
        if (event.getEntity().level().isClientSide) return;

        AbilityManager abilityManager = getAbilityManager(player);
        // hasPassive is checked first, so the costly block scan runs only for players who have the
        // passive.
        if(player.tickCount % 60 == 0) {
            if(abilityManager.hasPassive(INSTANCE) && hasFireNear(player)) {
                player.heal(1.5f);
            }
        }
    }

    /**
     * Scans every block state in the player's bounding box grown 20 blocks on each side, about 41
     * × 42 × 41 blocks for a standing player. anyMatch stops at the first heat block it finds.
     */
    private static boolean hasFireNear(Player player) {
        Stream<BlockState> states = player.level().getBlockStates(player.getBoundingBox().inflate(20D));

        return states.anyMatch(state -> state.is(Blocks.LAVA)
                || state.is(Blocks.MAGMA_BLOCK)
                || state.is(Blocks.FIRE)
                || state.is(Blocks.SOUL_FIRE));
    }
}
