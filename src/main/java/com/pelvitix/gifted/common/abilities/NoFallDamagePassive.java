/*
 * Passive ability that clears a player's fall distance on every player tick while their
 * AbilityManager reports the passive, so no fall distance builds up for a landing. There is no
 * side check, so it runs on both client and server.
 */
package com.pelvitix.gifted.common.abilities;

import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.gifted.common.AbilityManager;
import com.pelvitix.gifted.core.registry.BurnoutRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "gifted", bus = EventBusSubscriber.Bus.GAME)
public class NoFallDamagePassive extends GiftedAbilityType {
    public static int maxLevel = 1;
    public static final NoFallDamagePassive INSTANCE = new NoFallDamagePassive();

    public NoFallDamagePassive() {
        super(
                ResourceLocation.fromNamespaceAndPath("gifted", "no_fall_damage"),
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
    public static void tick(PlayerTickEvent.Pre event) {
        Player player = event.getEntity();
        AbilityManager abilityManager = getAbilityManager(player);
        if (abilityManager.hasPassive(INSTANCE)) {
            player.resetFallDistance();
        }
    }

}
