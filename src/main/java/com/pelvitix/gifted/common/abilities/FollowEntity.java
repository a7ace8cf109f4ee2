/*
 * Lets a player choose a living target by attacking it and then, on a key press, be teleported
 * next to it while both are held almost still for up to three seconds. The server's attack handler
 * stores the target's UUID string in the per-player map and syncs it to the client. The client key
 * handler sends the data it holds as a cast request. followEntity teleports the player, starts the
 * timer and syncs again. The tick handler pins player and target while following and ends the
 * follow after 60 ticks, and a second attack ends it early.
 */
package com.pelvitix.gifted.common.abilities;

import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.gifted.client.animation.AnimationsController;
import com.pelvitix.gifted.common.networking.followEntity.FollowEntityCastToServerPacket;
import com.pelvitix.gifted.common.networking.followEntity.FollowEntitySyncPacket;
import com.pelvitix.gifted.core.registry.BurnoutRegistry;
import com.pelvitix.gifted.core.registry.KeyRegistry;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Position;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "gifted", bus = EventBusSubscriber.Bus.GAME)
public class FollowEntity extends GiftedAbilityType {

    /**
     * Declared before INSTANCE, so it is already 1 when the constructor passes it up.
     */
    public static int maxLevel = 1;

    public static final FollowEntity INSTANCE = new FollowEntity();

    /**
     * Per-player follow state shared by the handlers here and by GrabEntity; client and server
     * each keep their own map.
     */
    public static ConcurrentHashMap<Player, FollowEntityData> data = new ConcurrentHashMap<>();

    public FollowEntity() {
        // Stamina and energy cost 0, burnout risk 4 per use, hidden from the menu, cast on self.
        super(ResourceLocation.fromNamespaceAndPath("gifted", "follow_entity"), maxLevel, 0, 0, 4, false, AbilityType.AbilityCastType.SELF, BurnoutRegistry.MILD);
    }

    /**
     * Client only: reads the local player, checks that it can use the ability and only sends a
     * cast request, and the server decides whether the follow happens.
     */
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        Player player = Minecraft.getInstance().player;
        if (player == null) return;
        AnimationsController controller = AnimationsController.getController(player);
        var abilityManager = GiftedAbilityType.getAbilityManager(player);
        // The click is consumed before canUseAbility is checked, so a press while the ability is
        // unusable is dropped rather than kept for later.
        if(KeyRegistry.follow_entity.consumeClick()){
            if (!abilityManager.canUseAbility(INSTANCE)) return;
            Long gameTime = player.level().getGameTime();
            // Nothing is sent until a target has been stored for this player.
            if(data.containsKey(player) && !data.get(player).entity.isBlank()){
                var abilityData = data.get(player);
                // Debounce: lastUse 0 means never cast; with lastUse 1000, a press at tick 1002 is
                // ignored and one at 1003 is sent.
                if(abilityData.lastUse == 0 || (gameTime - abilityData.lastUse) > 2){
                    PacketDistributor.sendToServer(new FollowEntityCastToServerPacket(abilityData, player.getStringUUID()));
                }
            }
        }
    }

    /**
     * Server side: expects a ServerLevel, and the stored id must parse as a UUID or fromString
     * throws. An id that resolves to a non-living entity is refused like a missing one.
     */
    public static void followEntity(Player player, FollowEntityData abilityData){
        ServerLevel level = ((ServerLevel) player.level());

        // The UUID is looked up in the player's current level only, so a target in another
        // dimension counts as missing.
        LivingEntity entity = level.getEntity(UUID.fromString(abilityData.entity)) instanceof LivingEntity living ? living : null;

        if(entity == null) return;

        Long gameTime = player.level().getGameTime();

        // Teleport the player two blocks behind the target, opposite to the view direction
        Vec3 entityPos = entity.position();
        // The view vector has length one, so the offset is two blocks: a target at (10, 64, 10)
        // and a view of (0, 0, 1) give (10, 64, 8). Looking down raises the spot instead.
        Vec3 playerView = player.getViewVector(1).scale(-2);

        Position relativeTo = entityPos.add(playerView);

        player.teleportTo(relativeTo.x(), relativeTo.y(), relativeTo.z());

        // followTimer starts the 60-tick window checked by the tick handler, and lastUse feeds the
        // client's debounce.
        abilityData.setFollowing(true)
                .setLastUse(gameTime)
                .setFollowTimer(gameTime);
        // The data came in with the cast packet; it becomes this side's state too, so the server's
        // tick handler freezes the target.
        data.put(player, abilityData);

        PacketDistributor.sendToPlayer(((ServerPlayer) player), new FollowEntitySyncPacket(abilityData, player.getStringUUID()));

        // Cleared so the tick handler freezes the target from the next tick; vanilla sets it again
        // when the entity is pushed, as by knockback, and the freeze then skips it.
        entity.hasImpulse = false;
    }

    @SubscribeEvent
    public static void onPlayerTickEvent(PlayerTickEvent.Pre event) {
        Player player = event.getEntity();
        if (data.containsKey(player)) {
            FollowEntityData abilityData = data.get(player);
            if(!abilityData.isFollowing() || abilityData.entity.isBlank()) return;
            // Scales the player's next movement to a quarter horizontally and a twentieth
            // vertically, and zeroing velocity removes momentum, so the player stays near the
            // teleport spot.
            player.makeStuckInBlock(Blocks.AIR.defaultBlockState(), new Vec3(0.25, 0.05, 0.25));
            player.setDeltaMovement(new Vec3(0,0,0));
            Long currentTime = player.level().getGameTime();
            // Only the server checks the target and freezes it; the player slowdown and the
            // timeout below run on both sides.
            if(player.level() instanceof ServerLevel level){
                LivingEntity entity = (LivingEntity) level.getEntity(UUID.fromString(abilityData.entity));
                // A target that has been removed or has left this level ends the follow, and the
                // client is told; the stored UUID stays.
                if(entity == null){
                    abilityData.setFollowing(false);
                    PacketDistributor.sendToPlayer(((ServerPlayer) player), new FollowEntitySyncPacket(abilityData, player.getStringUUID()));
                    return;
                }
                if(!entity.hasImpulse) {
                    entity.makeStuckInBlock(Blocks.AIR.defaultBlockState(), new Vec3(0.25, 0.05, 0.25));
                    entity.setDeltaMovement(new Vec3(0, 0, 0));
                }
            }
            // Three seconds at 20 ticks each: with followTimer 1000 the follow ends at tick 1061,
            // the first tick where the difference exceeds 60. The cleared target means a new
            // attack is needed before the next cast.
            if((currentTime - abilityData.followTimer) > (20 * 3)){
                abilityData.setFollowing(false)
                        .setEntity("");
            }
        }
    }

    @SubscribeEvent
    public static void onAttackEvent(AttackEntityEvent event) {
        Player player = event.getEntity();

        if(player.level().isClientSide) return;

        if (data.containsKey(player)) {
            FollowEntityData abilityData = data.get(player);
            // Attacking while following ends the follow instead of picking a new target.
            if(abilityData.isFollowing()){
                abilityData.setFollowing(false)
                        .setEntity("");
                PacketDistributor.sendToPlayer(((ServerPlayer) player), new FollowEntitySyncPacket(abilityData, player.getStringUUID()));
            }else{
                // Any attacked entity is stored, living or not; followEntity refuses a non-living
                // one.
                abilityData.setEntity(event.getTarget().getStringUUID());
                PacketDistributor.sendToPlayer(((ServerPlayer) player), new FollowEntitySyncPacket(abilityData, player.getStringUUID()));
            }
        }else{
            // A first-time entry is synced too, so the client can send a cast for this target.
            data.putIfAbsent(player, new FollowEntityData().setEntity(event.getTarget().getStringUUID()));
            PacketDistributor.sendToPlayer(((ServerPlayer) player), new FollowEntitySyncPacket(data.get(player), player.getStringUUID()));
        }
    }

    /**
     * Follow state for one player, passed whole to the sync and cast packets: the target UUID
     * string (blank for none), the follow flag, and game-tick stamps for the last cast and the
     * follow start.
     */
    public static class FollowEntityData{

        public Long lastUse;
        public boolean following;
        public boolean cast;
        public String entity;
        public Long followTimer;

        /**
         * Field order here must match the five-argument constructor; VAR_LONG unboxes the Long
         * fields, so they must not be null.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, FollowEntityData> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_LONG, FollowEntityData::getLastUse,
                ByteBufCodecs.BOOL, FollowEntityData::isFollowing,
                ByteBufCodecs.BOOL, FollowEntityData::isCast,
                ByteBufCodecs.STRING_UTF8, FollowEntityData::getEntity,
                ByteBufCodecs.VAR_LONG, FollowEntityData::getFollowTimer,
                FollowEntityData::new
        );

        public FollowEntityData(Long lastUse, boolean following, boolean cast, String entity, Long followTimer) {
            this.lastUse = lastUse;
            this.following = following;
            this.cast = cast;
            this.entity = entity;
            this.followTimer = followTimer;
        }

        /**
         * No target, not following and zero stamps, which the key handler reads as never cast.
         */
        public FollowEntityData() {
            this.lastUse = 0L;
            this.following = false;
            this.cast = false;
            this.entity = "";
            this.followTimer = 0L;
        }

        public FollowEntityData setEntity(String entity) {
            this.entity = entity;
            return this;
        }

        public FollowEntityData setFollowing(boolean following) {
            this.following = following;
            return this;
        }

        public FollowEntityData setLastUse(Long lastUse) {
            this.lastUse = lastUse;
            return this;
        }

        public FollowEntityData setFollowTimer(Long followTimer) {
            this.followTimer = followTimer;
            return this;
        }

        public FollowEntityData setCast(boolean cast) {
            this.cast = cast;
            return this;
        }

        public Long getFollowTimer() {
            return followTimer;
        }

        public Long getLastUse() {
            return lastUse;
        }

        public String getEntity() {
            return entity;
        }

        public boolean isCast() {
            return cast;
        }

        public boolean isFollowing() {
            return following;
        }
    }

}
