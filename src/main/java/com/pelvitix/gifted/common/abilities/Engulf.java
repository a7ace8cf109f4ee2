/*
 * Gives the Engulf passive its effect: while the player's PlasmaFists state is active, any living
 * entity that damages the player, or that the player attacks, is set on fire for 3 seconds. Both
 * handlers check the passive first and then the shared PlasmaFists map, so the passive does
 * nothing without an active PlasmaFists entry.
 */
package com.pelvitix.gifted.common.abilities;

import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.gifted.common.AbilityManager;
import com.pelvitix.gifted.core.registry.BurnoutRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

@EventBusSubscriber(modid = "gifted",bus = EventBusSubscriber.Bus.GAME)
public class Engulf extends GiftedAbilityType
{
    public static int maxLevel = 1;
    public static final Engulf INSTANCE = new Engulf();

    public Engulf()
    {
        super(ResourceLocation.fromNamespaceAndPath("gifted","engulf"),maxLevel, 0, 0,0,false, AbilityType.AbilityCastType.PASSIVE, BurnoutRegistry.EMPTY);
    }

    @SubscribeEvent
    public static void onEnemyHit(LivingIncomingDamageEvent event)
    {
        if(event.getEntity() instanceof Player player)
        {
            // getEntity gives the responsible entity, so for a projectile the living shooter is
            // ignited, not the projectile.
            if(event.getSource().getEntity() instanceof LivingEntity livingEntity)
            {
                AbilityManager manager = getAbilityManager(player);
                if(manager.hasPassive(INSTANCE))
                {
                    if(PlasmaFists.data.containsKey(player) && PlasmaFists.data.get(player).active)
                    {
                        livingEntity.igniteForSeconds(3);
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerHit(AttackEntityEvent event)
    {
        // The attacker is always the event's player, so no Player check is needed here; only
        // living targets can be ignited.
        if(event.getTarget() instanceof LivingEntity livingEntity)
        {
            AbilityManager manager = getAbilityManager(event.getEntity());
            if(manager.hasPassive(INSTANCE))
            {
                // The same PlasmaFists condition as the damage handler, so attacking and being hit
                // ignite under identical rules.
                if(PlasmaFists.data.containsKey(event.getEntity()) && PlasmaFists.data.get(event.getEntity()).active)
                {
                    livingEntity.igniteForSeconds(3);
                }
            }
        }
    }
}
