/*
 * Lets a player pick up a living entity in front of them, carry it each tick, and throw it on the
 * next cast. The server-side cast handler starts a grab on the entity targeted within 3 blocks or,
 * if a grab is running, releases it with a push whose strength depends on the player's tier. The
 * tick handler keeps the held entity in front of the player. Starting a grab also makes the entity
 * the player's FollowEntity target and syncs that to the client, so the two abilities share state.
 */
package com.pelvitix.gifted.common.abilities;

import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.bjornlib.util.BjornLibUtil;
import com.pelvitix.gifted.common.attachments.PlayerTierAttachment;
import com.pelvitix.gifted.common.networking.followEntity.FollowEntitySyncPacket;
import com.pelvitix.gifted.core.events.GiftedAbilityEvents;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;
import com.pelvitix.gifted.core.registry.BurnoutRegistry;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "gifted", bus = EventBusSubscriber.Bus.GAME)
public class GrabEntity extends GiftedAbilityType {

    public static int maxLevel = 1;

    public static final GrabEntity INSTANCE = new GrabEntity();

    /**
     * Per-player grab state, read by the cast and tick handlers; an entry is created on the first
     * successful grab.
     */
    public static ConcurrentHashMap<Player, GrabEntityData> data = new ConcurrentHashMap<>();

    public GrabEntity() {
        // Stamina and energy cost 0, burnout risk 4, cast on self, mild burnout; this constructor
        // leaves the ability shown on the menu.
        super(ResourceLocation.fromNamespaceAndPath("gifted", "grab_entity"), maxLevel, 0, 0,4, AbilityType.AbilityCastType.SELF, BurnoutRegistry.MILD);
    }

    @SubscribeEvent
    public static void castSkillEvent(GiftedAbilityEvents.castAbility event) {
        Player player = event.player;

        if(player.level().isClientSide())
            return;

        // The event fires for any ability, so only casts of this ability go further.
        if(!event.abilityType.getId().equals(INSTANCE.getId())) return;

        if (player == null) return;

        var abilityManager = GiftedAbilityType.getAbilityManager(player);

        if (!abilityManager.canUseAbility(event.abilityType, event.slot)) return;

        if (data.containsKey(player)) {
            GrabEntityData abilityData = data.get(player);
            Long time = player.level().getGameTime();
            if(abilityData.isGrabing()){
                // Release the held entity and throw it along the view direction
                if(player.level() instanceof ServerLevel level){
                    LivingEntity entity = (LivingEntity) level.getEntity(UUID.fromString(abilityData.entity));

                    PlayerTierAttachment attachment = player.getData(AttachmentsRegistry.PLAYER_TIER);

                    if(entity != null){
                        // The unit view vector is scaled by the tier factor: looking straight
                        // along +z at TIER_3 gives push(0, 0, 2.8). A held entity that no longer
                        // exists is simply released.
                        var throwVector = player.getViewVector(1).normalize().scale(getScalePerTier(attachment.getTier()));
                        entity.push(throwVector.x, throwVector.y, throwVector.z);
                    }
                }
                // lastUse is stamped on release, so the 20-tick wait below counts from the throw.
                abilityData.setGrabing(false)
                        .setEntity("")
                        .setLastUse(time);
            }else if((time - abilityData.lastUse) > 20){
                // Targets the entity the player looks at within 3 blocks; a miss or a non-living
                // hit leaves the state unchanged without stamping lastUse.
                var targetRayHit = BjornLibUtil.getTargetedEntity(player, 3, 0.2F);
                if (targetRayHit.isPresent() && targetRayHit.get() instanceof LivingEntity targetLiving && targetLiving != player) {
                    abilityData
                            .setGrabing(true)
                            .setEntity(targetLiving.getStringUUID())
                            .setLastUse(time);
                    // The grabbed entity replaces any follow target, with following off, and the
                    // client is told, so a follow cast after this goes to the held entity.
                    // Releasing does not clear it.
                    FollowEntity.FollowEntityData followEntityData = new FollowEntity.FollowEntityData().setEntity(targetLiving.getStringUUID());
                    FollowEntity.data.put(player, followEntityData.setFollowing(false));
                    PacketDistributor.sendToPlayer(((ServerPlayer) player), new FollowEntitySyncPacket(followEntityData, player.getStringUUID()));
                }
            }
        }else{
            // First use: no wait applies, and a map entry is made only if a living target is hit.
            var targetRayHit = BjornLibUtil.getTargetedEntity(player, 3, 0.2F);
            if (targetRayHit.isPresent() && targetRayHit.get() instanceof LivingEntity targetLiving && targetLiving != player) {
                GrabEntityData abilityData = new GrabEntityData().setGrabing(true).setEntity(targetLiving.getStringUUID()).setLastUse(player.level().getGameTime());
                data.putIfAbsent(player, abilityData);
                FollowEntity.FollowEntityData followEntityData = new FollowEntity.FollowEntityData().setEntity(targetLiving.getStringUUID());
                FollowEntity.data.put(player, followEntityData.setFollowing(false));
                PacketDistributor.sendToPlayer(((ServerPlayer) player), new FollowEntitySyncPacket(followEntityData, player.getStringUUID()));
            }
        }
    }

    /**
     * Throw strength by tier, rising from 2 at TIER_1 to 3.8 at TIER_5; any other tier value gets
     * 1.
     */
    public static float getScalePerTier(PlayerTierAttachment.Tier tier) {
        switch (tier){
            case TIER_1 -> {
                return 2f;
            }
            case TIER_2 -> {
                return 2.3f;
            }
            case TIER_3 -> {
                return 2.8f;
            }
            case TIER_4 -> {
                return 3.5f;
            }
            case TIER_5 -> {
                return 3.8f;
            }
            default -> {
                return 1f;
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTickEvent(PlayerTickEvent.Pre event) {
        Player player = event.getEntity();
        // Runs on both sides, but only the server moves the held entity.
        if (data.containsKey(player)) {
            GrabEntityData abilityData = data.get(player);
            if(!abilityData.isGrabing() || abilityData.entity.isBlank()) return;
            if(player.level() instanceof ServerLevel level){
                LivingEntity entity = (LivingEntity) level.getEntity(UUID.fromString(abilityData.entity));
                // A held entity that is gone ends the grab and starts the 20-tick wait, as a throw
                // would.
                if(entity == null){
                    Long time = player.level().getGameTime();
                    abilityData.setGrabing(false)
                            .setEntity("")
                            .setLastUse(time);
                    return;
                }
                // Riders are dropped each tick rather than moved along with the held entity.
                entity.ejectPassengers();

                // Hold the entity in front of the player, slightly above the feet
                Vec3 playerPos = player.position();
                Vec3 viewVector = player.getViewVector(1);
                // The offset is 1.4 blocks along the view plus one block up: a player at (0, 64,
                // 0) looking along +x holds the entity at (1.4, 65, 0). Looking down lowers it.
                viewVector = viewVector.scale(1.4);
                Vec3 grabPosition = playerPos.add(viewVector).add(0.0, 1.0, 0);

                // Clearing fall distance each tick prevents fall damage from height built up while
                // being carried. A teleport, so a carried player's own client is moved too.
                entity.resetFallDistance();
                entity.teleportTo(grabPosition.x, grabPosition.y, grabPosition.z);
            }
        }
    }

    /**
     * Grab state for one player: whether a grab is running, the held entity's UUID string (blank
     * for none) and the tick of the last grab or release.
     */
    public static class GrabEntityData{

        public Long lastUse;
        public boolean grabing;
        public String entity;

        /**
         * Encodes lastUse, grabing and entity in that order, matching the three-argument
         * constructor; lastUse must not be null for VAR_LONG.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, GrabEntityData> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_LONG, GrabEntityData::getLastUse,
                ByteBufCodecs.BOOL, GrabEntityData::isGrabing,
                ByteBufCodecs.STRING_UTF8, GrabEntityData::getEntity,
                GrabEntityData::new
        );

        public GrabEntityData(Long lastUse, boolean grabing, String entity) {
            this.lastUse = lastUse;
            this.grabing = grabing;
            this.entity = entity;
        }

        /**
         * Start state with lastUse 0, so the wait never holds back a first grab.
         */
        public GrabEntityData() {
            this.lastUse = 0L;
            this.grabing = false;
            this.entity = "";
        }

        public GrabEntityData setEntity(String entity) {
            this.entity = entity;
            return this;
        }

        public boolean isGrabing() {
            return grabing;
        }

        public GrabEntityData setLastUse(Long lastUse) {
            this.lastUse = lastUse;
            return this;
        }

        public GrabEntityData setGrabing(boolean grabing) {
            this.grabing = grabing;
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
