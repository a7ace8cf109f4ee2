/*
 * Keeps a per-player on/off flag for plasma fists in a static map shared by the cast handler and
 * the tick handler, both server-side. Each cast flips the flag, and the first cast creates the
 * entry as on. Every change is broadcast to all clients with the player's UUID string. Each server
 * tick, an active flag is switched off, and that is broadcast, if the player no longer carries the
 * plasma infusion serum. The cast itself does not check the serum or apply a cooldown.
 */
package com.pelvitix.gifted.common.abilities;

import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.gifted.common.AbilityManager;
import com.pelvitix.gifted.common.attachments.PlayerSerumsAttachment;
import com.pelvitix.gifted.common.networking.plasmafists.PlasmaFistsSyncPacket;
import com.pelvitix.gifted.core.events.GiftedAbilityEvents;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;
import com.pelvitix.gifted.core.registry.BurnoutRegistry;
import com.pelvitix.gifted.core.registry.SerumRegistry;

import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "gifted", bus = EventBusSubscriber.Bus.GAME)
public class PlasmaFists extends GiftedAbilityType {

    /**
     * Declared before INSTANCE so the constructor sees 1 rather than the default 0.
     */
    public static int maxLevel = 1;

    public static final PlasmaFists INSTANCE = new PlasmaFists();

    /**
     * Keyed by the Player object. An entry appears on the player's first cast and holds the flag
     * that the tick handler reads.
     */
    public static ConcurrentHashMap<Player, PlasmaFistsData> data = new ConcurrentHashMap<>();

    public PlasmaFists() {
        super(ResourceLocation.fromNamespaceAndPath("gifted", "plasma_fists"), maxLevel, 0, 0, 4, AbilityType.AbilityCastType.SELF, BurnoutRegistry.MILD);
    }

    @SubscribeEvent
    public static void castSkillEvent(GiftedAbilityEvents.castAbility event) {
        Player player = event.player;
        if (!event.abilityType.getId().equals(INSTANCE.getId())) return;
        if (player == null) return;
        if (player.level().isClientSide()) return;
        AbilityManager abilityManager = getAbilityManager(player);
        if (!abilityManager.canUseAbility(event.abilityType, event.slot)) return;
        // Later casts flip the stored flag, on to off or off to on; the first cast falls through
        // to the else branch.
        if (data.containsKey(player)) {
            data.get(player).setActive(!data.get(player).active);
            // Every client gets the new state, tagged with the caster's UUID string, so each one
            // can track this player's flag.
            PacketDistributor.sendToAllPlayers(new PlasmaFistsSyncPacket(data.get(player).active, player.getStringUUID()));
        } else {
            PlasmaFistsData plasmaFistsData = new PlasmaFistsData().setActive(true);
            // putIfAbsent keeps any entry that already exists for the player instead of replacing
            // it.
            data.putIfAbsent(player, plasmaFistsData);
            PacketDistributor.sendToAllPlayers(new PlasmaFistsSyncPacket(true, player.getStringUUID()));
        }
    }

    @SubscribeEvent
    public static void onPlayerTickEvent(PlayerTickEvent.Pre event) {
        // The flag lives on the server only, so client ticks are ignored.
        if (event.getEntity().level().isClientSide) return;
        PlayerSerumsAttachment serumsAttachment = event.getEntity().getData(AttachmentsRegistry.PLAYER_SERUMS);
        // Only players whose fists are currently on are checked, which also keeps the off packet
        // below from being resent every tick.
        if (data.containsKey(event.getEntity()) && data.get(event.getEntity()).active) {
            // Serums are compared by id against the registered plasma infusion serum; a match
            // anywhere in the list keeps the fists on.
            if (serumsAttachment.getSerums().stream().noneMatch(serum -> serum.id().equals(SerumRegistry.PLASMA_INFUSION_SERUM.get().id()))) {
                PlasmaFistsData plasmaFistsData = data.get(event.getEntity());
                plasmaFistsData.setActive(false); // Disable plasma fists if the plasma infusion serum is gone
                // This fires once per on-to-off change, because the next tick sees active false
                // and skips the check.
                PacketDistributor.sendToAllPlayers(new PlasmaFistsSyncPacket(false, event.getEntity().getStringUUID()));
            }
        }

    }

    /**
     * Mutable holder for one player's flag; setActive returns this so it can be chained right
     * after construction.
     */
    public static class PlasmaFistsData {
        public boolean active;

        public PlasmaFistsData setActive(boolean active) {
            this.active = active;
            return this;
        }
    }
}
