/*
 * Keeps one AbilityManager per Player in a static concurrent map, created on login or clone and
 * dropped on logout or clone. Each manager caches the player's ability, stamina, burnout and tier
 * attachments and owns a one-thread scheduler. Ability code asks a manager whether an ability may
 * be used: a matching root, ability mode, the bound slot, enough stamina and the ability's own
 * cast check. It then charges the ability through useAbility and applyCD. fireAbilityEvent needs
 * no manager and turns a cast, continuous or release input into a Gifted event posted on the
 * NeoForge bus.
 */
package com.pelvitix.gifted.common;

import com.pelvitix.bjornlib.BjornLibImpl;
import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.bjornlib.capability.IPlayerAbilities;
import com.pelvitix.gifted.common.abilities.ChargedJump;
import com.pelvitix.gifted.common.abilities.EvadeDash;
import com.pelvitix.gifted.common.abilities.FollowEntity;
import com.pelvitix.gifted.common.abilities.GiftedAbilityType;
import com.pelvitix.gifted.common.abilities.GrabEntity;
import com.pelvitix.gifted.common.abilities.GroundSlam;
import com.pelvitix.gifted.common.abilities.HoldEntity;
import com.pelvitix.gifted.common.abilities.PlasmaFists;
import com.pelvitix.gifted.common.abilities.Thunderclap;
import com.pelvitix.gifted.common.abilities.TimeStop;
import com.pelvitix.gifted.common.abilities.TitanFall;
import com.pelvitix.gifted.common.abilities.TitanStomp;
import com.pelvitix.gifted.common.abilities.WallClimb;
import com.pelvitix.gifted.common.attachments.PlayerAbilitiesAttachment;
import com.pelvitix.gifted.common.attachments.PlayerBurnoutAttachment;
import com.pelvitix.gifted.common.attachments.PlayerStaminaAttachment;
import com.pelvitix.gifted.common.attachments.PlayerTierAttachment;
import com.pelvitix.gifted.common.networking.InitAbilityManagerPacket;
import com.pelvitix.gifted.core.events.GiftedAbilityEvents;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "gifted", bus = EventBusSubscriber.Bus.GAME)
public class AbilityManager {
    /**
     * One-thread scheduled pool per manager; removePlayer calls shutdown() on it, after which it
     * accepts no new tasks.
     */
    public final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * Static map shared by all managers; getManager hands out this live map, not a copy.
     */
    private static ConcurrentHashMap<Player, AbilityManager> manager = new ConcurrentHashMap<>();
    /**
     * The attachments below are fetched once in the constructor, so a manager stays bound to the
     * Player object it was built for, and onPlayerClone builds a fresh one for the new object.
     */
    final Player player;
    final PlayerAbilitiesAttachment abilitiesAttachment;
    final PlayerStaminaAttachment staminaAttachment;
    final PlayerBurnoutAttachment burnoutAttachment;
    final PlayerTierAttachment tierAttachment;

    /**
     * Checks the abilities, stamina, burnout and tier attachments in that order and throws a
     * NullPointerException naming the first one missing; on a throw, addPlayer stores nothing.
     */
    public AbilityManager(Player player) {
        this.player = player;
        this.abilitiesAttachment = player.getData(AttachmentsRegistry.PLAYER_ABILITIES);
        if (abilitiesAttachment == null) {
            throw new NullPointerException("Player Don't Have The Ability Attachment");
        }
        this.staminaAttachment = player.getData(AttachmentsRegistry.PLAYER_STAMINA);
        if (staminaAttachment == null) {
            throw new NullPointerException("Player Don't Have The Stamina Attachment");
        }
        this.burnoutAttachment = player.getData(AttachmentsRegistry.PLAYER_BURNOUT);
        if (burnoutAttachment == null) {
            throw new NullPointerException("Player Don't Have The Burnout Attachment");
        }
        this.tierAttachment = player.getData(AttachmentsRegistry.PLAYER_TIER);
        if (tierAttachment == null) {
            throw new NullPointerException("Player Don't Have The Tier Attachment");
        }
    }

    /**
     * True when any root ability has the same id as abilityType; ids are compared, not the type
     * objects, and only the roots list is searched.
     */
    public boolean hasPassive(AbilityType abilityType) {
        return !abilitiesAttachment.getRoots().stream().filter((ability -> ability.type.getId().equals(abilityType.getId()))).toList().isEmpty();
    }
    /**
     * Like canUseAbility but without requiring ability mode. The conditions short-circuit left to
     * right, so getAbility(...).get() is reached only after the root is found and stamina covers
     * the raw, unreduced cost; e.g. stamina 8 against cost 10 returns false before canCastAbility
     * is asked.
     */
    public boolean canUseMovementAbility(AbilityType abilityType) {
        return !abilitiesAttachment.getRoots().stream().filter((ability -> ability.type.getId().equals(abilityType.getId()))).toList().isEmpty() && staminaAttachment.getStamina() >= abilityType.getCost() && abilitiesAttachment.getAbility(abilityType).get().canCastAbility();
    }
    public boolean canUseAbility(AbilityType abilityType) {
        return !abilitiesAttachment.getRoots().stream().filter((ability -> ability.type.getId().equals(abilityType.getId()))).toList().isEmpty() && abilitiesAttachment.isAbilityMode() && staminaAttachment.getStamina() >= abilityType.getCost() && abilitiesAttachment.getAbility(abilityType).get().canCastAbility();
    }

    /**
     * Adds the requirement that the ability bound to slot has the same id, tested right after the
     * root check and before ability mode.
     */
    public boolean canUseAbility(AbilityType abilityType, int slot) {
        return !abilitiesAttachment.getRoots().stream().filter((ability -> ability.type.getId().equals(abilityType.getId()))).toList().isEmpty() && abilitiesAttachment.getAbilityAtSlot(slot).type.getId().equals(abilityType.getId()) && abilitiesAttachment.isAbilityMode() && staminaAttachment.getStamina() >= abilityType.getCost() && abilitiesAttachment.getAbility(abilityType).get().canCastAbility();
    }

    public float getStaminaCostWithReduction(float cost) {
        return PlayerStaminaAttachment.calculateDrainStaminaByTier(player, cost);
    }

    public float getCoolDownWithReduction(float cd) {
        return cd;
    }

    /**
     * Passes the type's per-use risk, its id and a fresh value from its burnout-type supplier,
     * which is invoked on every call.
     */
    public void applyBurnout(GiftedAbilityType abilityType) {
        burnoutAttachment.addBurnoutLevel(player, abilityType.getBurnoutRiskPerUse(), abilityType.getId(), abilityType.getAbstractBurnoutTypeSupplier().get());
    }

    /**
     * Stamina drops through addStamina with the negated tier-adjusted cost, so a cost of 10
     * reduced to 7 calls addStamina(-7).
     */
    public void applyStaminaCost(float cost) {
        staminaAttachment.addStamina(-getStaminaCostWithReduction(cost));
    }

    /**
     * If the attachment holds no ability of this type, nothing is set; otherwise cooldownTimer
     * gets cd as a float.
     */
    public void applyCD(GiftedAbilityType abilityType, int cd) {
        abilitiesAttachment.getAbility(abilityType).ifPresent(ability -> ability.cooldownTimer = getCoolDownWithReduction(cd));
    }

    /**
     * Charges stamina and burnout only; the cooldown needs a separate applyCD call.
     */
    public void useAbility(GiftedAbilityType abilityType) {
        applyStaminaCost(abilityType.getCost());
        applyBurnout(abilityType);
    }

    public PlayerTierAttachment.Tier getTier() {
        return tierAttachment.getTier();
    }

    /**
     * Static and usable on either side; InputEvents calls it on the client with the local player.
     * Any SkillEvent other than CAST, CONTINUOUS or RELEASE leaves event null, and nothing is
     * posted.
     */
    public static void fireAbilityEvent(Player player, IPlayerAbilities playerAbilities, AbilityType abilityType, int slot, BjornLibImpl.SkillEvent skillEvent) {
        GiftedAbilityEvents event = null;
          if (skillEvent == BjornLibImpl.SkillEvent.CAST) {
              event = new GiftedAbilityEvents.castAbility(player, abilityType, slot, playerAbilities);
          } else if (skillEvent == BjornLibImpl.SkillEvent.CONTINUOUS) {
              event = new GiftedAbilityEvents.castContinuousAbility(player, abilityType, slot, playerAbilities);
          } else if (skillEvent == BjornLibImpl.SkillEvent.RELEASE) {
              event = new GiftedAbilityEvents.releaseAbility(player, abilityType, slot, playerAbilities);
          }
          if (event != null) {
              NeoForge.EVENT_BUS.post(event);
          }
    }

    public PlayerAbilitiesAttachment getAbilitiesAttachment() {
        return abilitiesAttachment;
    }

    public PlayerBurnoutAttachment getBurnoutAttachment() {
        return burnoutAttachment;
    }

    public PlayerStaminaAttachment getStaminaAttachment() {
        return staminaAttachment;
    }

    public PlayerTierAttachment getTierAttachment() {
        return tierAttachment;
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // The manager is stored before the packet goes out; the packet carries only the UUID and
        // goes to every connected player, including the one logging in.
        addPlayer(event.getEntity());
        PacketDistributor.sendToAllPlayers(new InitAbilityManagerPacket(event.getEntity().getUUID()));
    }

    public static void addPlayer(Player player) {
        // putIfAbsent keeps an existing manager for the same key, but the new AbilityManager is
        // built first, so its attachment checks run either way.
        manager.putIfAbsent(player, new AbilityManager(player));
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        removePlayer(event.getEntity());
    }

    /**
     * The old player object is dropped on respawn or return from the End; the new one gets its own
     * manager.
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Removal must come first: removePlayer matches by UUID, which the clone shares, so adding
        // first would drop the new entity's manager right after creating it.
        removePlayer(event.getOriginal());
        addPlayer(event.getEntity());
    }

    /**
     * Drops the leaving player's manager, shutting down its scheduler, and its ability data. Matched
     * by UUID, so the entries of the client's object for the same player go too.
     */
    public static void removePlayer(Player player) {
        // Each match is removed and its scheduler shut down; ConcurrentHashMap's key view
        // tolerates removal while it is being streamed.
        manager.keySet().stream().filter(key -> key.getUUID().equals(player.getUUID())).forEach(key -> manager.remove(key).scheduler.shutdown());
        for (Map<Player, ?> data : List.of(ChargedJump.data, EvadeDash.data, FollowEntity.data, GrabEntity.data, GroundSlam.data, HoldEntity.data,
                PlasmaFists.data, Thunderclap.data, TimeStop.data, TitanFall.data, TitanStomp.data, WallClimb.data)) {
            data.keySet().removeIf(key -> key.getUUID().equals(player.getUUID()));
        }
    }


    public static ConcurrentHashMap<Player, AbilityManager> getManager() {
        return manager;
    }

    public ScheduledExecutorService getScheduler() {
        return scheduler;
    }
}
