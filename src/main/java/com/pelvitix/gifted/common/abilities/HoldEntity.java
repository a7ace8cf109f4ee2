/*
 * Lets a player seize a living entity and carry it in front of them for a limited time, with all
 * work done on the server. A static map keyed by player holds the hold flag, the target's UUID
 * string, and the game times of the last use and of the grab. Each cast toggles: it drops a held
 * target or, after a cooldown, grabs the entity that BjornLibUtil.getTargetedEntity returns. The
 * tick handler moves the target every tick and ends the hold after 120 ticks or once the target is
 * gone.
 */
package com.pelvitix.gifted.common.abilities;

import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.bjornlib.util.BjornLibUtil;
import com.pelvitix.gifted.common.AbilityManager;
import com.pelvitix.gifted.common.attachments.PlayerTierAttachment;
import com.pelvitix.gifted.core.events.GiftedAbilityEvents;
import com.pelvitix.gifted.core.registry.BurnoutRegistry;

import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "gifted", bus = EventBusSubscriber.Bus.GAME)
public class HoldEntity extends GiftedAbilityType {
    /**
     * Read once, when INSTANCE is constructed.
     */
    public static int maxLevel = 1;
    public static final HoldEntity INSTANCE = new HoldEntity();

    /**
     * Per-player hold state. castSkillEvent writes it, and onPlayerTickEvent reads and clears it.
     */
    public static ConcurrentHashMap<Player, HoldEntityData> data
            = new ConcurrentHashMap<>();

    public HoldEntity() {
        super(
                ResourceLocation.fromNamespaceAndPath("gifted", "hold_entity"),
                maxLevel,
                0F,
                0F,
                4F,
                AbilityType.AbilityCastType.SELF,
                BurnoutRegistry.MILD
        );
    }

    @SubscribeEvent
    public static void castSkillEvent(GiftedAbilityEvents.castAbility event) {
        Player player = event.player;
        if (player.level().isClientSide()) return;
        if (!event.abilityType.getId().equals(INSTANCE.getId())) return;

        if (player == null) return;
        AbilityManager abilityManager = getAbilityManager(player);
        if (!abilityManager.canUseAbility(event.abilityType, event.slot))
            return;

        if (data.containsKey(player)) {
            HoldEntityData holdEntityData = data.get(player);
            // World game time in ticks, used for both the cooldown and the hold timer.
            Long time = player.level().getGameTime();
            // A second cast while holding lets go at once and starts the cooldown from now.
            if (holdEntityData.isHolding()) {
                holdEntityData
                        .setHolding(false)
                        .setEntity("")
                        .setLastUse(time)
                        .setTimeHolding(0L);
            } else {
                // The cooldown needs more than 20 ticks since the last grab or release. For
                // example, after a release at tick 1000, a new grab works from tick 1021.
                if (time - holdEntityData.lastUse > 20) {
                    Optional<Entity> entity = BjornLibUtil.getTargetedEntity(player, 3, 0.2F);
                    if (entity.isPresent()) {
                        if (entity.get() instanceof LivingEntity target) {
                            // A player can't hold themselves, and the return leaves the entry
                            // unchanged.
                            if (target == player) return;
                            // timeHolding stores the grab time, which the tick handler measures
                            // the 120-tick limit from.
                            holdEntityData
                                    .setHolding(true)
                                    .setEntity(target.getStringUUID())
                                    .setLastUse(time)
                                    .setTimeHolding(time);
                        }
                    }
                }
            }
        } else {
            // A first use has no entry yet, so no cooldown applies.
            Optional<Entity> entity = BjornLibUtil.getTargetedEntity(player, 3, 0.2F);
            if (entity.isPresent()) {
                if (entity.get() instanceof LivingEntity target) {
                    if (target == player) return;
                    Long time = player.level().getGameTime();
                    HoldEntityData holdEntityData = new HoldEntityData()
                            .setHolding(true)
                            .setEntity(target.getStringUUID())
                            .setLastUse(time)
                            .setTimeHolding(time);

                    data.putIfAbsent(player, holdEntityData);
                }
            }
        }
    }


    /**
     * Maps tiers to a scale that rises from 2 at TIER_1 to 3.8 at TIER_5, and any other tier gives
     * 1.
     */
    public static float getScalePerTier(PlayerTierAttachment.Tier tier){
        switch (tier) {
            case TIER_1 -> {
                return 2F;
            }
            case TIER_2 -> {
                return 2.3F;
            }
            case TIER_3 -> {
                return 2.8F;
            }
            case TIER_4 -> {
                return 3.5F;
            }
            case TIER_5 -> {
                return 3.8F;
            }
        }

        return 1;
    }

    /**
     * Does work only for players whose entry has holding set.
     */
    @SubscribeEvent
    public static void onPlayerTickEvent(PlayerTickEvent.Pre event) {
        Player player = event.getEntity();

        if (data.containsKey(player)) {
            HoldEntityData holdEntityData = data.get(player);

            if (holdEntityData.holding) {
                // Moving the entity needs the server world, so on the client the handler stops
                // here.
                if (!(player.level() instanceof ServerLevel serverLevel)) return;

                if (!holdEntityData.entity.isBlank()) {
                    // The cast assumes the UUID names a LivingEntity. An entity that is missing
                    // (for example unloaded) or dying releases the hold and starts the cooldown.
                    LivingEntity entity = (LivingEntity) serverLevel.getEntity(UUID.fromString(holdEntityData.entity));
                    if (entity == null || entity.isDeadOrDying()) {
                        Long time = player.level().getGameTime();
                        holdEntityData
                                .setHolding(false)
                                .setEntity("")
                                .setLastUse(time)
                                .setTimeHolding(0L);

                        return;
                    }

                    // Dismounts anything riding the held entity before it is moved.
                    entity.ejectPassengers();

                    Vec3 playerPos = player.position();
                    Vec3 viewVector = player.getViewVector(1.0F)
                            .scale(1.4);

                    // Holds the target 1.4 blocks along the look direction and 1 block up, and
                    // clears its fall distance each tick so being carried never builds up fall
                    // damage. A teleport, so a held player's own client is moved too.
                    Vec3 grabPosition = playerPos.add(viewVector).add(0, 1.0, 0);
                    entity.resetFallDistance();
                    entity.teleportTo(grabPosition.x, grabPosition.y, grabPosition.z);
                }

                // The hold limit runs even when the entity string is blank. For example, a target
                // grabbed at tick 1000 is dropped on tick 1121, the first tick where time minus
                // 1000 exceeds 120.
                Long time = player.level().getGameTime();
                if (time - holdEntityData.timeHolding > 120) {
                    holdEntityData
                            .setHolding(false)
                            .setEntity("")
                            .setLastUse(time)
                            .setTimeHolding(0L);
                }
            }
        }
    }

    /**
     * Per-player hold state. entity is the held target's UUID string, and a release clears it.
     */
    public static class HoldEntityData {
        public Long lastUse;
        public Long timeHolding;
        public boolean holding;
        public String entity;

        /**
         * Field order matches the four-argument constructor, which the codec uses to decode.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, HoldEntityData> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_LONG,
                HoldEntityData::getLastUse,
                ByteBufCodecs.VAR_LONG,
                HoldEntityData::getTimeHolding,
                ByteBufCodecs.BOOL,
                HoldEntityData::isHolding,
                ByteBufCodecs.STRING_UTF8,
                HoldEntityData::getEntity,
                HoldEntityData::new
        );

        public HoldEntityData(Long lastUse, Long timeHolding, boolean holding, String entity) {
            this.lastUse = lastUse;
            this.timeHolding = timeHolding;
            this.holding = holding;
            this.entity = entity;
        }

        /**
         * A fresh entry that has never been used and holds nothing. With lastUse 0, the cooldown
         * check passes once game time exceeds 20.
         */
        public HoldEntityData() {
            this.lastUse = 0L;
            this.timeHolding = 0L;
            this.holding = false;
            this.entity = "";
        }

        public HoldEntityData setEntity(String entity) {
            this.entity = entity;
            return this;
        }

        public Long getTimeHolding() {
            return timeHolding;
        }

        public boolean isHolding() {
            return holding;
        }

        public HoldEntityData setLastUse(Long lastUse) {
            this.lastUse = lastUse;
            return this;
        }

        public HoldEntityData setTimeHolding(Long timeHolding) {
            this.timeHolding = timeHolding;
            return this;
        }

        public HoldEntityData setHolding(boolean holding) {
            this.holding = holding;
            return this;
        }

        public Long getLastUse() {
            return lastUse;
        }

        public String getEntity() {
            return entity;
        }
    }

}
