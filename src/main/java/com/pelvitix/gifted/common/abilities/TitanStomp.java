/*
 * Casts a forward ground wave from a player standing on the ground. On the client, the cast plays
 * an animation. On the server, it schedules a 2-second delayed action that stores the wave state
 * and sends it to the caster. Each player tick then draws one segment of the wave, one block
 * further out and wider each time, showing particles on the client and dealing damage on the
 * server. When the tier's distance is reached, the entry is removed. Position and facing are fixed
 * at cast, so the wave ignores later movement.
 */
package com.pelvitix.gifted.common.abilities;

import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.bjornlib.delayedaction.DelayedAction;
import com.pelvitix.bjornlib.neo.delayedaction.DelayedActionManager;
import com.pelvitix.gifted.client.animation.AnimationsController;
import com.pelvitix.gifted.common.AbilityManager;
import com.pelvitix.gifted.common.attachments.PlayerAbilitiesAttachment;
import com.pelvitix.gifted.common.attachments.PlayerTierAttachment;
import com.pelvitix.gifted.common.networking.titanStomp.TitanStompSyncToServerPacket;
import com.pelvitix.gifted.core.events.GiftedAbilityEvents;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;
import com.pelvitix.gifted.core.registry.BurnoutRegistry;

import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "gifted", bus = EventBusSubscriber.Bus.GAME)
public class TitanStomp extends GiftedAbilityType {

    /**
     * Declared before INSTANCE so that INSTANCE's constructor reads 1, not the default 0.
     */
    public static int maxLevel = 1;
    public static final TitanStomp INSTANCE = new TitanStomp();
    /**
     * Active waves keyed by caster. The delayed action stores an entry, and the tick handler
     * advances it and removes it.
     */
    public static final ConcurrentHashMap<Player, TitanStompData> data = new ConcurrentHashMap<>();

    public TitanStomp() {
        super(ResourceLocation.fromNamespaceAndPath("gifted", "titan_stomp"), maxLevel, 25, 0, 6, AbilityType.AbilityCastType.VIEWING, BurnoutRegistry.MILD);
    }

    @SubscribeEvent
    public static void castSkillEvent(GiftedAbilityEvents.castAbility event) {
        Player player = event.player;
        PlayerAbilitiesAttachment abilities = player.getData(AttachmentsRegistry.PLAYER_ABILITIES);
        if (player == null) {
            return;
        }
        if (!event.abilityType.getId().equals(INSTANCE.getId())) {
            return;
        }
        AbilityManager abilityManager = getAbilityManager(player);
        // A cast needs a usable slot and a player on the ground; a mid-air cast does nothing on
        // either side.
        if (!abilityManager.canUseAbility(event.abilityType, event.slot) || !player.onGround()) return;

        if (event.player.level().isClientSide) {
            AnimationsController animationsController = AnimationsController.getController(player);

            animationsController.playAnimationToAllClients(animationsController.THUNDER_CLAP, "titan_stomp", false, false);
        }

        // useAbility runs on both sides at cast time, before the delay, not when the wave starts.
        abilityManager.useAbility(INSTANCE);

        // The position and the facing (from the yaw, so looking straight up or down still has one)
        // are captured at cast time. Moving during the delay does not redirect the wave.
        TitanStompData titanStompData = new TitanStompData().setActive(true).setPos(player.position()).setLookDir(new Vec3(-Mth.sin(player.getYRot() * Mth.DEG_TO_RAD), 0, Mth.cos(player.getYRot() * Mth.DEG_TO_RAD))).setActive(true).setWave(0);

        if (!event.player.level().isClientSide) {
            // Only the server schedules the wave; the packet carries the state to the caster's
            // client.
            DelayedActionManager.delayedActions.add(new DelayedAction()
                    .setTimerInSeconds(2)
                    .setDelayedCode(delayedAction -> {
                        // put replaces any wave still running for this player, so a new cast
                        // restarts from wave 0.
                        data.put(player, titanStompData);

                        PacketDistributor.sendToPlayer((ServerPlayer) player, new TitanStompSyncToServerPacket(titanStompData, player.getStringUUID()));

                        delayedAction.markToRemove();
                    }));
        }
    }

    /**
     * Runs once per player per tick. Each tick advances the wave by one block.
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Pre event) {
        Player player = event.getEntity();
        Level level = event.getEntity().level();
        if (!data.containsKey(player)) return;
        TitanStompData titanStompData = data.get(player);
        if (!titanStompData.isActive) return;

        AbilityManager abilityManager = getAbilityManager(player);

        int wave = titanStompData.getWave();
        int maxDistance = getWavesPerTier(abilityManager.getTier());

        // Damage per hit is 5 times the tier multiplier, from 5 at tier 1 to 25 at tier 5. The
        // segment is drawn before the bound check, so the last distance is hit too.
        slamWaveRing(player, level, titanStompData.getPos(), titanStompData.getLookDir(), titanStompData.getWave(), 5 * getDamageMultiplierPerTier(abilityManager.getTier()));

        // Distances run from 0 to the limit inclusive, one per tick. Tier 1 draws waves 0 through
        // 8 over nine ticks, then drops the entry.
        if (wave >= maxDistance) {
            titanStompData.setActive(false);
            data.remove(player);
        } else {
            titanStompData.setWave(wave + 1);
        }
    }

    /**
     * The limit is 7 plus the tier number, 8 to 12; any other tier gives 8.
     */
    public static int getWavesPerTier(PlayerTierAttachment.Tier tier) {
        return switch (tier) {
            case TIER_1 -> 8;
            case TIER_2 -> 9;
            case TIER_3 -> 10;
            case TIER_4 -> 11;
            case TIER_5 -> 12;
            default -> 8;
        };
    }

    /**
     * Tier number 1 to 5; any other tier gives 1.
     */
    public static int getDamageMultiplierPerTier(PlayerTierAttachment.Tier tier) {
        return switch (tier) {
            case TIER_1 -> 1;
            case TIER_2 -> 2;
            case TIER_3 -> 3;
            case TIER_4 -> 4;
            case TIER_5 -> 5;
            default -> 1;
        };
    }

    /**
     * Draws one straight segment of the wave, distance blocks ahead of start, spanning distance
     * blocks to each side and sampled every quarter block. For each sample, it finds ground in
     * that column near the cast height. Then it shows a particle on the client or hurts entities
     * on the server, and calls GroundSlam.createTremorBlock for the two blocks under the ground.
     */
    public static void slamWaveRing(Player player, Level level, Vec3 start, Vec3 lookDir, int distance, int damage) {
        // The vertical part of the look is dropped so the wave follows the ground.
        Vec3 flatLook = new Vec3(lookDir.x, 0, lookDir.z).normalize();
        // For a facing of (0, 0, 1), the cross product with up is (-1, 0, 0), so the segment runs
        // along X.
        Vec3 side = flatLook.cross(new Vec3(0, 1, 0)).normalize(); // left-right

        double step = 0.25;
        int halfWidth = distance; // shape widens as the wave travels
        // Four samples per block on each side: distance 3 gives steps 12 and 25 samples from -3 to
        // +3, while distance 0 gives a single sample at start.
        int steps = (int)(halfWidth / step);

        for (int i = -steps; i <= steps; i++) {
            Vec3 sideOffset = side.scale(i * step);
            Vec3 forwardOffset = flatLook.scale(distance);
            Vec3 waveCenter = start.add(forwardOffset);
            Vec3 particlePos = waveCenter.add(sideOffset);

            // Get proper ground by scanning vertically
            BlockPos columnXZ = BlockPos.containing(Math.round(particlePos.x), 0, Math.round(particlePos.z));
            // The search is anchored at the cast height, so ground is only found within 3 blocks
            // up or down of where the cast began.
            BlockPos searchStart = new BlockPos(columnXZ.getX(), Mth.floor(start.y), columnXZ.getZ());

            // Scan from a bit above the start height to a bit below to find the closest usable ground
            BlockPos bestPos = null;
            // Searches from the start height down, then up, and takes the first solid block with
            // open space above: the ground under a ceiling, or the top of a step up to 3 blocks.
            int[] searchOrder = {0, -1, -2, -3, 1, 2, 3};

            for (int dy : searchOrder) {
                BlockPos candidate = searchStart.above(dy);
                BlockState state = level.getBlockState(candidate);
                // A candidate needs a non-air, occluding block with a non-occluding block above
                // it, which skips buried blocks and wall faces.
                if (!state.isAir() && state.canOcclude() && !level.getBlockState(candidate.above()).canOcclude()) {
                    // Check collision shape for partial blocks
                    VoxelShape shape = state.getCollisionShape(level, candidate);
                    if (!shape.isEmpty()) {
                        bestPos = candidate;
                        break;
                    }
                }
            }

            // If nothing found, fall back to the block below the start height
            if (bestPos == null) bestPos = searchStart.below();


            BlockState finalState = level.getBlockState(bestPos);
            // Air from the fallback is replaced with dirt, so the particle and the shape height
            // below have a block to use.
            if (finalState.isAir()) finalState = Blocks.DIRT.defaultBlockState();

            // Get the collision shape's highest point
            VoxelShape shape = finalState.getCollisionShape(level, bestPos);
            // Particle height is the top of the collision shape: 1.0 for a full block, 0.5 for a
            // bottom slab, and 1.0 when the shape is empty.
            double yOffset = shape.isEmpty() ? 1.0 : shape.max(Direction.Axis.Y);

            if (level.isClientSide) {
                // The particle shows the ground block by default
                BlockState displayState = finalState;
                // One draw decides the look: below 0.2 gives stone (20%), 0.2 to 0.3 gives gravel
                // (10%), and otherwise the ground block shows (70%).
                double rand = Math.random();

                // Randomly swap it out for stone or gravel
                if (rand < 0.2) {
                    displayState = Blocks.STONE.defaultBlockState();
                } else if (rand < 0.3) {
                    displayState = Blocks.GRAVEL.defaultBlockState();
                }

                BlockParticleOption particle = new BlockParticleOption(ParticleTypes.BLOCK, displayState);

                level.addParticle(
                        particle,
                        bestPos.getX() + 0.5 + (Math.random() - 0.5) * 0.2, // Add slight randomness
                        bestPos.getY() + yOffset + 0.05, // Small offset above surface
                        bestPos.getZ() + 0.5 + (Math.random() - 0.5) * 0.2, // Slight randomness
                        0, 0.2 + Math.random() * 0.1, 0 // Slight upward movement
                );
            } else {
                // The ground block is widened 0.3 sideways and 2 up and down, spanning from 2
                // below it to 3 above its base, which covers someone standing on it.
                AABB particleBox = new AABB(bestPos).inflate(0.3, 2.0, 0.3);
                List<LivingEntity> entities = level.getNearbyEntities(
                        LivingEntity.class,
                        TargetingConditions.forNonCombat(),
                        player,
                        particleBox
                );

                for (LivingEntity entity : entities) {
                    // hurt is called once per sample whose box holds the entity, so samples
                    // sharing a column can reach the same entity several times in one tick.
                    entity.hurt(entity.damageSources().playerAttack(player), damage);
                }

            }
            // Random scale from 0.15 to 0.3; the block two below gets 80% of it, 0.12 to 0.24.
            float scale = 0.15F + (new Random().nextFloat()) * 0.15F;

            // Unlike the particle and damage branch, these calls run on whichever side is ticking.
            GroundSlam.createTremorBlock(level, bestPos.below(), scale);
            GroundSlam.createTremorBlock(level, bestPos.below(2), scale * 0.8f); // Deeper smaller ring
        }
    }

    /**
     * Wave state for one player, with setters that return this for chaining. The cast fixes pos
     * and lookDir, and wave is the distance drawn on the next tick.
     */
    public static class TitanStompData {
        public boolean isActive;
        public int wave;
        public Vec3 pos;
        public Vec3 lookDir;

        /**
         * Three doubles in x, y, z order.
         */
        static StreamCodec<RegistryFriendlyByteBuf, Vec3> VEC3 = StreamCodec.composite(
                ByteBufCodecs.DOUBLE,
                Vec3::x,
                ByteBufCodecs.DOUBLE,
                Vec3::y,
                ByteBufCodecs.DOUBLE,
                Vec3::z,
                Vec3::new
        );

        /**
         * Field order must match the four-argument constructor. pos and lookDir share a type, so
         * swapping them in one place but not the other would still compile but would swap the two
         * values.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, TitanStompData> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.BOOL,
                TitanStompData::isActive,
                ByteBufCodecs.INT,
                TitanStompData::getWave,
                VEC3,
                TitanStompData::getPos,
                VEC3,
                TitanStompData::getLookDir,
                TitanStompData::new
        );


        public TitanStompData() {
        }

        public TitanStompData(boolean isActive, int wave, Vec3 pos, Vec3 lookDir) {
            this.isActive = isActive;
            this.wave = wave;
            this.pos = pos;
            this.lookDir = lookDir;
        }

        public boolean isActive() {
            return isActive;
        }

        public int getWave() {
            return wave;
        }

        public Vec3 getPos() {
            return pos;
        }

        public Vec3 getLookDir() {
            return lookDir;
        }
        
        public TitanStompData setActive(boolean active) {
            isActive = active;
            return this;
        }

        public TitanStompData setWave(int wave) {
            this.wave = wave;
            return this;
        }

        public TitanStompData setPos(Vec3 pos) {
            this.pos = pos;
            return this;
        }

        public TitanStompData setLookDir(Vec3 lookDir) {
            this.lookDir = lookDir;
            return this;
        }
    }
}
