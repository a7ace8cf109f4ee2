/*
 * Keeps a player's power tier and a kill counter as a serializable attachment, and moves the
 * player to the next tier when they reach a level or kill threshold. Each Tier constant bundles
 * its advancement threshold, stamina settings, attribute bonuses and granted abilities. The level
 * and kill handlers post a ChangedTierEvent naming the next tier. Its lowest-priority listener
 * strips the old tier's abilities, stores the new tier, applies its bonuses and abilities, and
 * sets maximum stamina. The bonuses are transient modifiers, so login, respawn and dimension
 * change reapply them, and those handlers plus start-tracking send the tier to clients.
 */
package com.pelvitix.gifted.common.attachments;

import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.gifted.common.networking.PlayerTierSyncPacket;
import com.pelvitix.gifted.core.events.ChangedTierEvent;
import com.pelvitix.gifted.core.registry.AbilityRegistry;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.ByIdMap;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerXpEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class PlayerTierAttachment {
    /**
     * Current tier; its thresholds decide when the kill and level handlers request the next one.
     */
    private Tier tier;
    /**
     * Kill count read by the kill handler; nothing in this file resets it when the tier changes,
     * so kills made in earlier tiers count toward TIER_3 and TIER_4 thresholds.
     */
    private int tierKills;
    /**
     * Saved form is a map with "tier" written as the tier's key string (e.g. "tier_3") and
     * "tierKills" as an int, so renaming a key or field name makes existing saves unreadable.
     */
    public static final Codec<PlayerTierAttachment> CODEC = RecordCodecBuilder.create(playerTierAttachmentInstance ->
            playerTierAttachmentInstance.group(
                    Tier.CODEC.fieldOf("tier").forGetter(s -> s.tier),
                    Codec.INT.fieldOf("tierKills").forGetter(s -> s.tierKills)
            ).apply(playerTierAttachmentInstance, PlayerTierAttachment::new));

    /**
     * Default factory form: the holder is not used, and every new attachment starts at TIER_1 with
     * zero kills.
     */
    public PlayerTierAttachment(IAttachmentHolder holder) {
        this(Tier.TIER_1, 0);
    }

    public PlayerTierAttachment(Tier tier, int tierKills) {
        this.tier = tier;
        this.tierKills = tierKills;
    }

    /**
     * Copies both fields from another instance; a null source leaves this instance unchanged.
     */
    public void copyFrom(PlayerTierAttachment other) {
        if (other == null){
            return;
        }
        this.tier = other.tier;
        this.tierKills = other.tierKills;
    }

    public void setTier(Tier tier) {
        this.tier = tier;
    }

    public Tier getTier() {
        return tier;
    }

    public int getTierKills() {
        return tierKills;
    }

    public void setTierKills(int tierKills) {
        this.tierKills = tierKills;
    }

    public void addTierKills(int tierKills) {
        this.tierKills += tierKills;
    }

    /**
     * Returns the tier one id higher without storing it; the change only happens when
     * ChangedTierEvent's listener calls setTier. Because byId wraps, TIER_5 (id 4) would give id
     * 5, which wraps to TIER_1, but TIER_5 has no threshold so the handlers never ask.
     */
    public Tier levelUpTier() {
        return Tier.byId(this.tier.id + 1);
    }

    public enum Tier implements StringRepresentable {
        /**
         * Requirement pairs are (level, kills) with -1 meaning none: TIER_1 and TIER_2 advance by
         * experience level (10, 30), TIER_3 and TIER_4 by kills (10, 40), and TIER_5 has no
         * threshold.
         */
        TIER_1(0, "tier_1", new TierRequirement(10, -1), new TierStaminaUsage(100.0f, 1.0f, 1.0f), new Statistics(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f), new TierAbilities(new ArrayList<>())),
        TIER_2(1, "tier_2", new TierRequirement(30, -1), new TierStaminaUsage(200.0f, 0.9f, 1.0f), new Statistics(3.0f, 0.0f, 0.2f, 10.0f, 1.0f, 0.0f, 2.0f, 0.0f), new TierAbilities(List.of(AbilityRegistry.EVADE_DASH))),
        TIER_3(2, "tier_3", new TierRequirement(-1, 10), new TierStaminaUsage(300.0f, 0.8f, 2.0f), new Statistics(6.0f, 0.01f, 0.3f, 30.0f, 2.0f, 0.2f, 4.0f, 0.0f), new TierAbilities(List.of(AbilityRegistry.EVADE_DASH, AbilityRegistry.GRAB_ENTITY))),
        TIER_4(3, "tier_4", new TierRequirement(-1, 40), new TierStaminaUsage(400.0f, 0.65f, 2.0f), new Statistics(10.0f, 0.01f, 0.3f, 55.0f, 3.0f, 0.35f, 6.0f, 0.4f), new TierAbilities(List.of(AbilityRegistry.EVADE_DASH, AbilityRegistry.CHARGED_JUMP, AbilityRegistry.WALL_CLIMB, AbilityRegistry.GRAB_ENTITY))),
        TIER_5(4, "tier_5", new TierRequirement(-1, -1), new TierStaminaUsage(500.0f, 0.5f, 3.0f), new Statistics(15.0f, 0.03f, 0.4f, 80.0f, 5.0f, 0.5f, 8.0f, 0.4f), new TierAbilities(List.of(AbilityRegistry.EVADE_DASH, AbilityRegistry.CHARGED_JUMP, AbilityRegistry.WALL_CLIMB, AbilityRegistry.GRAB_ENTITY)));


        private final int id;
        private final String key;
        private final TierRequirement tierRequirement;
        private final TierStaminaUsage tierStaminaUsage;
        private final Statistics stadistics;
        private final TierAbilities tierAbilities;

        Tier(int id, String key, TierRequirement tierRequirement, TierStaminaUsage tierStaminaUsage, Statistics stadistics, TierAbilities tierAbilities) {
            this.id = id;
            this.key = key;
            this.tierRequirement = tierRequirement;
            this.tierStaminaUsage = tierStaminaUsage;
            this.stadistics = stadistics;
            this.tierAbilities = tierAbilities;
        }


        /**
         * Encodes a tier as the string from getSerializedName, so each key must be unique.
         */
        public static final EnumCodec<Tier> CODEC = StringRepresentable.fromEnum(Tier::values);
        /**
         * ByIdMap.continuous requires the ids to run from 0 with no gaps, and WRAP maps
         * out-of-range ids back into that range.
         */
        private static final IntFunction<Tier> BY_ID = ByIdMap.continuous(Tier::getId, values(), ByIdMap.OutOfBoundsStrategy.WRAP);

        @Override
        public String getSerializedName() {
            return this.key;
        }

        public int getId() {
            return this.id;
        }

        public static Tier byId(int id) {
            return BY_ID.apply(id);
        }


        /**
         * Returns null for a name that matches no tier key.
         */
        @Nullable
        public static Tier byName(String name) {
            return CODEC.byName(name);
        }

        public float getStaminaDrainMultiplier() {
            return tierStaminaUsage.drainMultiplier;
        }

        public float getStaminaRechargeMultiplier() {
            return tierStaminaUsage.rechargeMultiplier;
        }

        public int getRequiredLevel() {
            return this.tierRequirement.level;
        }

        public int getRequiredKills() {
            return this.tierRequirement.kills;
        }

        /**
         * A value of -1 marks "no level threshold", which is how kill-based tiers are kept out of
         * the level handler.
         */
        public boolean hasRequiredLevel() {
            return getRequiredLevel() != -1;
        }

        public boolean hasRequiredKills() {
            return getRequiredKills() != -1;
        }

        public TierAbilities getTierAbilities() {
            return tierAbilities;
        }
    }

    /**
     * Advancement thresholds for leaving a tier; -1 in either field disables that route.
     */
    public record TierRequirement(int level, int kills) {
    }

    /**
     * maxStamina is pushed to the stamina attachment on tier change; the two multipliers are only
     * exposed through Tier's getters here.
     */
    public record TierStaminaUsage(float maxStamina, float drainMultiplier, float rechargeMultiplier) {

    }

    /**
     * Flat bonuses added to the attribute values; each getter builds a modifier whose id is fixed
     * per stat, so every tier's modifier for one attribute shares the same id.
     */
    public record Statistics(float damage, float speed, float jump, float health, float resistance, float knockbackResistance, float saveFallDistance, float stepHeight) {
        public AttributeModifier getDamageAttributeModifier() {
            return new AttributeModifier(ResourceLocation.fromNamespaceAndPath("gifted", "tier_damage_statistic"), this.damage, AttributeModifier.Operation.ADD_VALUE);
        }

        /**
         * With ADD_VALUE, TIER_5's 0.03 raises the player's base movement speed of 0.1 to 0.13.
         */
        public AttributeModifier getSpeedAttributeModifier() {
            return new AttributeModifier(ResourceLocation.fromNamespaceAndPath("gifted", "tier_speed_statistic"), this.speed, AttributeModifier.Operation.ADD_VALUE);
        }

        public AttributeModifier getJumpAttributeModifier() {
            return new AttributeModifier(ResourceLocation.fromNamespaceAndPath("gifted", "tier_jump_statistic"), this.jump, AttributeModifier.Operation.ADD_VALUE);
        }

        /**
         * TIER_5's 80.0 adds to the player's base of 20 maximum health, giving 100.
         */
        public AttributeModifier getHealthAttributeModifier() {
            return new AttributeModifier(ResourceLocation.fromNamespaceAndPath("gifted", "tier_health_statistic"), this.health, AttributeModifier.Operation.ADD_VALUE);
        }

        public AttributeModifier getResistanceAttributeModifier() {
            return new AttributeModifier(ResourceLocation.fromNamespaceAndPath("gifted", "tier_resistance_statistic"), this.resistance, AttributeModifier.Operation.ADD_VALUE);
        }

        public AttributeModifier getKnockbackResistanceAttributeModifier() {
            return new AttributeModifier(ResourceLocation.fromNamespaceAndPath("gifted", "tier_knockback_resistance_statistic"), this.knockbackResistance, AttributeModifier.Operation.ADD_VALUE);
        }

        public AttributeModifier getSaveFallDistanceAttributeModifier() {
            return new AttributeModifier(ResourceLocation.fromNamespaceAndPath("gifted", "tier_save_fall_distance_statistic"), this.saveFallDistance, AttributeModifier.Operation.ADD_VALUE);
        }
        public AttributeModifier getStepHeightAttributeModifier() {
            return new AttributeModifier(ResourceLocation.fromNamespaceAndPath("gifted", "tier_step_height_statistic"), this.stepHeight, AttributeModifier.Operation.ADD_VALUE);
        }

        /**
         * Removes any earlier tier's modifiers first, because Minecraft's attribute instance
         * refuses a second modifier with an id already present and the ids are the same for every
         * tier. Transient modifiers are not written to the save, which is why the handlers below
         * call this again after login, respawn and dimension change.
         */
        public void applyStats(Player player) {
            this.removeStats(player);

            player.getAttribute(Attributes.ATTACK_DAMAGE).addTransientModifier(getDamageAttributeModifier());
            player.getAttribute(Attributes.MOVEMENT_SPEED).addTransientModifier(getSpeedAttributeModifier());
            player.getAttribute(Attributes.JUMP_STRENGTH).addTransientModifier(getJumpAttributeModifier());
            player.getAttribute(Attributes.MAX_HEALTH).addTransientModifier(getHealthAttributeModifier());
            player.getAttribute(Attributes.ARMOR).addTransientModifier(getResistanceAttributeModifier());
            player.getAttribute(Attributes.KNOCKBACK_RESISTANCE).addTransientModifier(getKnockbackResistanceAttributeModifier());
            player.getAttribute(Attributes.SAFE_FALL_DISTANCE).addTransientModifier(getSaveFallDistanceAttributeModifier());
            player.getAttribute(Attributes.STEP_HEIGHT).addTransientModifier(getStepHeightAttributeModifier());
        }

        /**
         * Removal goes by id only, so calling this on any tier's Statistics clears whichever
         * tier's bonuses are currently applied.
         */
        public void removeStats(Player player) {
            player.getAttribute(Attributes.ATTACK_DAMAGE).removeModifier(getDamageAttributeModifier().id());
            player.getAttribute(Attributes.MOVEMENT_SPEED).removeModifier(getSpeedAttributeModifier().id());
            player.getAttribute(Attributes.JUMP_STRENGTH).removeModifier(getJumpAttributeModifier().id());
            player.getAttribute(Attributes.MAX_HEALTH).removeModifier(getHealthAttributeModifier().id());
            player.getAttribute(Attributes.ARMOR).removeModifier(getResistanceAttributeModifier().id());
            player.getAttribute(Attributes.KNOCKBACK_RESISTANCE).removeModifier(getKnockbackResistanceAttributeModifier().id());
            player.getAttribute(Attributes.SAFE_FALL_DISTANCE).removeModifier(getSaveFallDistanceAttributeModifier().id());
            player.getAttribute(Attributes.STEP_HEIGHT).removeModifier(getStepHeightAttributeModifier().id());
        }
    }

    public record TierAbilities(List<Holder<AbilityType>> abilityTypes) {
        /**
         * Grants every listed ability at its maximum level through the player's abilities
         * attachment; TIER_1's empty list grants nothing.
         */
        public void addAbilities(Player player) {
            PlayerAbilitiesAttachment playerAbilitiesAttachment = player.getData(AttachmentsRegistry.PLAYER_ABILITIES);
            this.abilityTypes.forEach(abilityHolder -> playerAbilitiesAttachment.addAbility(abilityHolder.value(), abilityHolder.value().getMaxLevel()));
        }

        /**
         * Removes only this tier's listed abilities, so it must run on the outgoing tier before
         * the stored tier is replaced.
         */
        public void removeAbilities(Player player) {
            PlayerAbilitiesAttachment playerAbilitiesAttachment = player.getData(AttachmentsRegistry.PLAYER_ABILITIES);
            this.abilityTypes.forEach(abilityHolder -> playerAbilitiesAttachment.removeAbility(abilityHolder.value()));
        }
    }

    @EventBusSubscriber(modid = "gifted", bus = EventBusSubscriber.Bus.GAME)
    private static class EventHandler {

        /**
         * LOWEST priority runs this after every other listener of the event, so they see the
         * player still in the old tier.
         */
        @SubscribeEvent(priority = EventPriority.LOWEST)
        public static void changeTier(ChangedTierEvent event) {
            PlayerTierAttachment attachment = event.getPlayer().getData(AttachmentsRegistry.PLAYER_TIER);
            // Must come before setTier: afterwards getTier returns the new tier and the old
            // abilities could no longer be looked up.
            attachment.getTier().tierAbilities.removeAbilities(event.getPlayer());
            attachment.setTier(event.getTier());
            // applyStats clears the previous tier's modifiers by their shared ids before adding
            // the new values.
            attachment.getTier().stadistics.applyStats(event.getPlayer());
            attachment.getTier().tierAbilities.addAbilities(event.getPlayer());

            PlayerStaminaAttachment staminaAttachment = event.getPlayer().getData(AttachmentsRegistry.PLAYER_STAMINA);
            // Only the maximum is set here; the current stamina value is left to
            // PlayerStaminaAttachment.
            staminaAttachment.setMaxStamina(attachment.getTier().tierStaminaUsage.maxStamina);
        }

        @SubscribeEvent
        public static void playerTick(PlayerTickEvent.Pre event) {
            PlayerTierAttachment attachment = event.getEntity().getData(AttachmentsRegistry.PLAYER_TIER);

        }

        @SubscribeEvent
        public static void killEntity(LivingDeathEvent event) {
            // Counts any living entity killed by a player, other players included; kills credited
            // to non-player sources are ignored.
            if (event.getSource().getEntity() instanceof Player player) {
                PlayerTierAttachment attachment = player.getData(AttachmentsRegistry.PLAYER_TIER);

                attachment.addTierKills(1);
                int requiredKills = attachment.tier.getRequiredKills();
                int currentKills = attachment.getTierKills();

                // For example, a TIER_3 player whose tenth kill lands here has currentKills 10 ≥
                // 10, so TIER_4 is requested; in TIER_1 and TIER_2 the -1 threshold makes
                // hasRequiredKills false and kills only accumulate.
                if (attachment.tier.hasRequiredKills() && currentKills >= requiredKills) {
                    NeoForge.EVENT_BUS.post(new ChangedTierEvent(player, attachment.levelUpTier()));
                }

            }
        }

        @SubscribeEvent
        public static void hasAcquiredLevel(PlayerXpEvent.LevelChange event) {
            Player player = event.getEntity();
            PlayerTierAttachment attachment = player.getData(AttachmentsRegistry.PLAYER_TIER);
            // The event comes before the change, so the new level is the current one plus the change.
            int level = event.getEntity().experienceLevel + event.getLevels();
            int requiredLevel = attachment.tier.getRequiredLevel();

            // For example, a TIER_1 player at level 9 gaining 1 level gives 9 + 1 = 10 ≥ 10, so
            // TIER_2 is requested; TIER_3 and up have -1 and are skipped.
            if (attachment.tier.hasRequiredLevel() && level >= requiredLevel) {
                NeoForge.EVENT_BUS.post(new ChangedTierEvent(player, attachment.levelUpTier()));
            }
        }

        @SubscribeEvent
        public static void playerJoin(PlayerEvent.PlayerLoggedInEvent event) {
            PlayerTierAttachment attachment = event.getEntity().getData(AttachmentsRegistry.PLAYER_TIER);

            // Only the server side holds a connection, so the tier is sent to the joining player
            // from there; the cast relies on the server-side entity being a ServerPlayer.
            if (event.getEntity() instanceof Player && !event.getEntity().level().isClientSide) {
                ((ServerPlayer) event.getEntity()).connection.send(new PlayerTierSyncPacket(attachment));
            }

            // Runs on both sides because the transient bonuses were not kept in the save.
            attachment.getTier().stadistics.applyStats(event.getEntity());
        }

        @SubscribeEvent
        public static void playerClone(PlayerEvent.Clone event) {
            Player oldPlayer = event.getOriginal();
            oldPlayer.revive(); // We have to revive the player because they are dead
            PlayerTierAttachment old = oldPlayer.getData(AttachmentsRegistry.PLAYER_TIER);
            PlayerTierAttachment newdata = event.getEntity().getData(AttachmentsRegistry.PLAYER_TIER);
            // Carries tier and kill count over to the new player entity; attribute bonuses are not
            // copied and are reapplied by the respawn handler.
            newdata.copyFrom(old);
        }

        @SubscribeEvent
        public static void playerRespawn(PlayerEvent.PlayerRespawnEvent event) {
            PlayerTierAttachment attachment = event.getEntity().getData(AttachmentsRegistry.PLAYER_TIER);
            // Respawning creates a new entity, so the client gets the tier again and the bonuses
            // are rebuilt below.
            if (event.getEntity() instanceof Player && !event.getEntity().level().isClientSide) {
                ((ServerPlayer) event.getEntity()).connection.send(new PlayerTierSyncPacket(attachment));
            }

            attachment.getTier().stadistics.applyStats(event.getEntity());

            // Healing to the maximum health that now includes the tier's health bonus, so the
            // player respawns full rather than at the unmodified default.
            event.getEntity().heal(event.getEntity().getMaxHealth());
        }

        @SubscribeEvent
        public static void onPlayerStartTrackingEvent(PlayerEvent.StartTracking event) {
            // Only other players' tiers are sent; tracking any other entity is ignored.
            if (!(event.getTarget() instanceof Player player)) return;

            if (event.getEntity() instanceof Player && !event.getEntity().level().isClientSide) {
                // Sends the tracked player's tier to the tracking player, tagged with the tracked
                // player's UUID so the client can tell whose tier it is.
                PlayerTierAttachment attachment = player.getData(AttachmentsRegistry.PLAYER_TIER);
                ((ServerPlayer) event.getEntity()).connection.send(new PlayerTierSyncPacket(attachment, player.getStringUUID()));
            }

        }

        @SubscribeEvent
        public static void onPlayerDimChangedEvent(PlayerEvent.PlayerChangedDimensionEvent event) {
            PlayerTierAttachment attachment = event.getEntity().getData(AttachmentsRegistry.PLAYER_TIER);

            // Bonuses are reapplied when the player changes dimension, and the server then sends
            // the tier to the player.
            attachment.getTier().stadistics.applyStats(event.getEntity());

            if (event.getEntity() instanceof ServerPlayer && !event.getEntity().level().isClientSide) {
                ((ServerPlayer) event.getEntity()).connection.send(new PlayerTierSyncPacket(attachment));
            }
        }

    }
}
