/*
 * Handles the Fast Forward cast on the server: it raises the caster's tier by posting a
 * ChangedTierEvent and resets the timer of the caster's Chrono serum. The handler hears every
 * castAbility event. It ignores client-side events, casts of other abilities, and casts that the
 * ability manager rejects for that slot.
 */
package com.pelvitix.gifted.common.abilities;

import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.gifted.common.AbilityManager;
import com.pelvitix.gifted.common.attachments.PlayerSerumsAttachment;
import com.pelvitix.gifted.common.attachments.PlayerTierAttachment;
import com.pelvitix.gifted.core.events.ChangedTierEvent;
import com.pelvitix.gifted.core.events.GiftedAbilityEvents;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;
import com.pelvitix.gifted.core.registry.BurnoutRegistry;
import com.pelvitix.gifted.core.registry.SerumRegistry;
import com.pelvitix.gifted.core.serum.Serum;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.NeoForge;

@EventBusSubscriber(modid = "gifted",bus = EventBusSubscriber.Bus.GAME)
public class FastForward extends GiftedAbilityType
{
    public static int maxLevel = 1;
    public static final FastForward INSTANCE = new FastForward();

    public FastForward()
    {
        super(ResourceLocation.fromNamespaceAndPath("gifted","fast_forward"),maxLevel, 0, 0,4, AbilityType.AbilityCastType.SELF, BurnoutRegistry.MILD);
    }


    @SubscribeEvent
    public static void castSkillEvent(GiftedAbilityEvents.castAbility event)
    {
        Player player = event.player;
        // Client-side cast events are dropped before any other check, so every effect happens on
        // the server.
        if(player.level().isClientSide())return;
        if(!event.abilityType.getId().equals(INSTANCE.getId()))return;

        if(player == null) return;
        AbilityManager manager = getAbilityManager(player);
        if(!manager.canUseAbility(event.abilityType, event.slot)) return;

        // Raise the player's tier by one while below tier 5
        PlayerTierAttachment tierAttachment = player.getData(AttachmentsRegistry.PLAYER_TIER);
        // At tier 5 nothing is posted and levelUpTier is not called.
        if(tierAttachment.getTier().getId() < PlayerTierAttachment.Tier.TIER_5.getId())
        {
            // The new tier comes from levelUpTier on the attachment, and the event carries it to
            // its listeners, none of which are in this class.
            NeoForge.EVENT_BUS.post(new ChangedTierEvent(player, tierAttachment.levelUpTier()));
        }
        // When player is casting fast forward, we refill the chrono serum timer
        PlayerSerumsAttachment serumsAttachment = player.getData(AttachmentsRegistry.PLAYER_SERUMS);
        // Only the first serum whose id matches Chrono is reset; a player without that serum is
        // left unchanged.
        Optional<Serum> chronoSerum = serumsAttachment.getSerums().stream().filter(serum -> serum.id().equals(SerumRegistry.CHRONO_SERUM.get().id())).findFirst();
        chronoSerum.ifPresent(serum ->serum.serumTimer().setTimer(0));
    }

}
