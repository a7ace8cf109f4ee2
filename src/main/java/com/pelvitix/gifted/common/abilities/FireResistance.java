/*
 * Cancels fire-tagged damage to a player who has the Fire Resistance passive, but only while that
 * player's PlasmaFists state is active; at other times fire hurts the player as usual.
 */
package com.pelvitix.gifted.common.abilities;

import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.gifted.common.AbilityManager;
import com.pelvitix.gifted.core.registry.BurnoutRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

@EventBusSubscriber(modid = "gifted",bus = EventBusSubscriber.Bus.GAME)
public class FireResistance extends GiftedAbilityType
{
    public static int maxLevel = 1;
    public static final FireResistance INSTANCE = new FireResistance();

    public FireResistance()
    {
        super(ResourceLocation.fromNamespaceAndPath("gifted","fire_resistance"),maxLevel, 0, 0,0,false, AbilityType.AbilityCastType.PASSIVE, BurnoutRegistry.EMPTY);
    }


    @SubscribeEvent
    public static void onFireHit(LivingIncomingDamageEvent event)
    {
        if(event.getEntity() instanceof Player player)
        {
            // The damage-type tag is checked before the ability manager is looked up, so other
            // damage never reaches the passive check.
            if(event.getSource().is(DamageTypeTags.IS_FIRE))
            {
                AbilityManager manager = getAbilityManager(player);
                if (manager.hasPassive(INSTANCE))
                {
                    if (PlasmaFists.data.containsKey(player) && PlasmaFists.data.get(player).active)
                    {
                        // Canceling the incoming-damage event blocks this hit entirely rather than
                        // reducing it.
                        event.setCanceled(true);
                    }
                }
            }
        }
    }
}
