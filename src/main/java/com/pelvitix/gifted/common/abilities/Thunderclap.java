/*
 * Fires a delayed thunder beam along the line the caster was looking when they cast it. On cast,
 * the eye position and look direction are captured. On the server, they go into the shared data
 * map after a 28-unit timer, and the caster is sent a sync packet. The caster's next player tick
 * that sees active data calls castRayDamage once and clears the flag. castRayDamage spawns
 * particles and sound at once. It also collects the entities on the beam and, two seconds later,
 * damages them and carves blocks along it.
 */
package com.pelvitix.gifted.common.abilities;

import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.bjornlib.delayedaction.DelayedAction;
import com.pelvitix.bjornlib.neo.delayedaction.DelayedActionManager;
import com.pelvitix.gifted.client.animation.AnimationsController;
import com.pelvitix.gifted.common.AbilityManager;
import com.pelvitix.gifted.common.attachments.PlayerTierAttachment;
import com.pelvitix.gifted.common.networking.thunderClap.ThunderclapSyncToServerPacket;
import com.pelvitix.gifted.core.events.GiftedAbilityEvents;
import com.pelvitix.gifted.core.registry.BurnoutRegistry;
import com.pelvitix.gifted.core.registry.ParticleRegistry;
import com.pelvitix.gifted.core.registry.SoundRegistry;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "gifted", bus = EventBusSubscriber.Bus.GAME)
public class Thunderclap extends GiftedAbilityType {
    public static int maxLevel = 1;
    public Thunderclap() {
        super(ResourceLocation.fromNamespaceAndPath("gifted","thunderclap"), maxLevel, 75f, 0f, 6f, AbilityType.AbilityCastType.VIEWING, BurnoutRegistry.MILD);
    }

    /**
     * INSTANCE is declared after maxLevel, so the constructor sees maxLevel as 1; the cast handler
     * compares against this instance's id.
     */
    public static final Thunderclap INSTANCE = new Thunderclap();

    /**
     * A snapshot of the aim taken when the ability is cast. The beam later uses this, not the
     * player's current view; isActive is a one-shot trigger.
     */
    public static class ThunderclapData {
        public boolean isActive;
        public Vec3 eyePos;
        public Vec3 lookVec;

    /**
     * Encodes a vector as three doubles in x, y, z order, which is 24 bytes per vector.
     */
    static StreamCodec<RegistryFriendlyByteBuf, Vec3> VEC3 = StreamCodec.composite(
            ByteBufCodecs.DOUBLE, Vec3::x,
            ByteBufCodecs.DOUBLE, Vec3::y,
            ByteBufCodecs.DOUBLE, Vec3::z,
            Vec3::new);

    /**
     * The field order (flag, eye position, look vector) must match the three-argument
     * constructor's parameter order, because composite hands decoded values to it positionally.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ThunderclapData> STREAM_CODEC  = StreamCodec.composite(
            ByteBufCodecs.BOOL, ThunderclapData::isActive,
            VEC3, ThunderclapData::getEyePos,
            VEC3, ThunderclapData::getLookVec,
            ThunderclapData::new);

            /**
             * Leaves both vectors null until the chained setters fill them in, as the cast handler
             * does.
             */
            public ThunderclapData(){}

            public ThunderclapData(boolean isActive, Vec3 eyePos, Vec3 lookVec){
                this.isActive = isActive;
                this.eyePos = eyePos;
                this.lookVec = lookVec;
            }

            public Vec3 getEyePos() {
                return eyePos;
            }

            public Vec3 getLookVec() {
                return lookVec;
            }

            public boolean isActive() {
                return isActive;
            }

            public ThunderclapData setActive(boolean active) {
                isActive = active;
                return this;
            }

            public ThunderclapData setEyePos(Vec3 eyePos) {
                this.eyePos = eyePos;
                return this;
            }

            public ThunderclapData setLookVec(Vec3 lookVec) {
                this.lookVec = lookVec;
                return this;
            }
    }
    /**
     * Shared by the cast handler, which writes after the delay, and the tick handler, which reads.
     * Entries are keyed by the Player object and are only deactivated, never removed here.
     */
    public static final ConcurrentHashMap<Player, ThunderclapData> data = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void castSkillEvent(GiftedAbilityEvents.castAbility event){

        Player player = event.player;
        if(player == null) return;
        if(!event.abilityType.getId().equals(INSTANCE.getId())) return;
        AbilityManager abilityManager = getAbilityManager(player);
        // Both the id match and this permission check must pass before any animation, use or
        // scheduling happens.
        if(!abilityManager.canUseAbility(event.abilityType, event.slot)) return;


        // The animation is started only from the client-side copy of the event.
        if(event.player.level().isClientSide) {
            AnimationsController animationsController = AnimationsController.getController(player);
            animationsController.playAnimationToAllClients(animationsController.THUNDER_CLAP, "thunder_clap",true,false);
        }

        abilityManager.useAbility(INSTANCE);
        // The aim is captured now, so the beam fires along where the player looked at cast time,
        // even if they turn during the delay.
        ThunderclapData thunderclapData = new ThunderclapData().setActive(true).setEyePos(player.getEyePosition()).setLookVec(player.getLookAngle());

        // Only the server schedules the trigger; it uses a plain timer of 28, whereas
        // castRayDamage uses setTimerInSeconds.
        if(!event.player.level().isClientSide)
            DelayedActionManager.delayedActions.add(new DelayedAction().setTimer(28).setDelayedCode((delayedAction) -> {
            data.put(player, thunderclapData);
            // The cast to ServerPlayer holds because this lambda is only scheduled on the server
            // branch.
            PacketDistributor.sendToPlayer((ServerPlayer) player, new ThunderclapSyncToServerPacket(thunderclapData, player.getStringUUID()));
            // Marking the action for removal makes it run once.
            delayedAction.markRemove = true;

        }));
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Pre event){
        Player player = event.getEntity();
        if(!data.containsKey(player)) return;
        ThunderclapData thunderclapData = data.get(player);
        // isActive is cleared at the end of this method, so each cast fires the beam on exactly
        // one tick.
        if(!thunderclapData.isActive) return;
        AbilityManager abilityManager = getAbilityManager(player);

        float range = 10;
        // Damage is 5 times the tier multiplier; for example, TIER_3 gives 5 × 3 = 15 over a
        // 10-block beam.
        castRayDamage(thunderclapData, player, range, 5 * getDamageMultiplierPerTier(abilityManager.getTier()));

        thunderclapData.setActive(false);
    }


    /**
     * Maps TIER_1 through TIER_5 to 1 through 5; a tier matching no case falls through to 1.
     */
    public static int getDamageMultiplierPerTier(PlayerTierAttachment.Tier tier){
        switch (tier){
            case TIER_1 -> {return 1;}
            case TIER_2 -> {return 2;}
            case TIER_3 -> {return 3;}
            case TIER_4 -> {return 4;}
            case TIER_5 -> {return 5;}
        }
        return 1;
    }

    /**
     * Gets its targets from a broad box query narrowed by a ray clip test, then schedules damage
     * and block breaking two seconds later. Particles and sound are sent immediately; every world
     * change is gated to the server.
     */
    public static void castRayDamage(ThunderclapData thunderclapData, Player player, double range, float damage) {
        Level level = player.level();

        Vec3 eyePos = thunderclapData.getEyePos();
        Vec3 lookVec = thunderclapData.getLookVec();
        // getLookAngle is a unit vector, so endPos lies exactly range blocks from the eyes, which
        // is 10 in onPlayerTick.
        Vec3 endPos = eyePos.add(lookVec.scale(range));
        // The box spanning both ends is only a coarse filter; intersectsRay then keeps entities
        // that actually touch the segment.
        AABB beamBox = new AABB(eyePos, endPos).inflate(1.0);


        // The target list is fixed now. The delayed damage hits these entities even if they move
        // away, and misses any that step in during the two seconds.
        List<LivingEntity> livingEntities = level.getEntitiesOfClass(LivingEntity.class, beamBox, entity -> {
            return entity != player && entity.isAlive() && intersectsRay(eyePos, endPos, entity);
        });

        if(!level.isClientSide)
            DelayedActionManager.delayedActions.add(new DelayedAction().setTimerInSeconds(2)
            .setDelayedCode((delayedAction)-> {
                for (LivingEntity livingEntity : livingEntities) {
                    livingEntity.hurt(player.damageSources().playerAttack(player), damage);
                }
                delayedAction.markRemove = true;
            }));

        if(!level.isClientSide)
            DelayedActionManager.delayedActions.add(new DelayedAction().setTimerInSeconds(2)
            .setDelayedCode((delayedAction)-> {
                int beamRadius = 2;
                if (!level.isClientSide()) {
                    // range * 4 gives 40 sample points 0.25 blocks apart. t runs from 0/40 to
                    // 39/40, so the last point stops just short of endPos.
                    for (int i = 0; i < (int)(range * 4); i++) {
                        double t = (double)i / (int)(range * 4);
                        Vec3 point = eyePos.lerp(endPos, t);
                        BlockPos centerPos = BlockPos.containing(point);
                        // Break blocks in a sphere around each point
                        for (int x = -beamRadius; x <= beamRadius; x++) {
                            for (int y = -beamRadius; y <= beamRadius; y++) {
                                for (int z = -beamRadius; z <= beamRadius; z++) {
                                    // Check if point is within sphere radius

                                    double distanceSquared = x*x + y*y + z*z;
                                    // Keeps offsets inside a radius-2 sphere. For example, (1,1,1)
                                    // gives 3 ≤ 4 and is broken, while (2,1,0) gives 5 and is
                                    // skipped.
                                    if (distanceSquared <= beamRadius*beamRadius) {
                                        BlockPos breakPos = centerPos.offset(x, y, z);
                                        BlockState blockState = level.getBlockState(breakPos);
                                        // Only break blocks that aren't air, aren't unbreakable, and aren't bedrock or obsidian
                                        if (!blockState.isAir() &&
                                                blockState.getDestroySpeed(level, breakPos) >= 0 &&
                                                blockState.getBlock() != Blocks.BEDROCK && blockState.getBlock() != Blocks.OBSIDIAN) {
                                            // Passing true makes the broken block drop its items.
                                            level.destroyBlock(breakPos, true);
                                        }
                                    }
                                }
                            }
                        }

                    }
                    delayedAction.markRemove = true;
                }
            }));



        // The particles use the same 40 sample points, but they appear straight away, two seconds
        // before the damage and block breaking.
        if(!level.isClientSide()){
            for (int i = 0; i < (int)(range * 4.0); i++) {
                double t = (double)i / (int)(range * 4.0);
                Vec3 point  = eyePos.lerp(endPos, t);
                ((ServerLevel)level).sendParticles(ParticleRegistry.THUNDER_CLAP_PARTICLE.get(), point.x, point.y, point.z, 0, 0, 0, 0, 0.0);
            }
            ((ServerLevel)level).playSound(null, player.blockPosition().getX(), player.blockPosition().getY(), player.blockPosition().getZ(), SoundRegistry.THUNDER_CLAP.value(), SoundSource.PLAYERS);
        }
    }

    /**
     * Growing the hitbox by 0.5 lets a beam that passes within half a block of an entity still
     * count as a hit.
     */
    private static boolean intersectsRay(Vec3 start, Vec3 end, Entity entity) {
        AABB entityBox = entity.getBoundingBox().inflate(0.5);
        return entityBox.clip(start, end).isPresent();
    }



}
