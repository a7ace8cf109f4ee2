/*
 * Runs a ground-slam ability through four event handlers that share one static map of per-player
 * GroundSlamData. A cast arms the slam only if no solid-render block lies within five blocks below
 * the player. While the key is held the fall distance is recorded, and a release before landing
 * cancels the slam. Each player tick pulls the player down until they land. After landing, a ring
 * grows 0.3 blocks per tick from the landing point up to a radius set by the fall distance. Along
 * the ring the client shows block particles, the server hurts living entities, and both sides
 * launch ground blocks upward.
 */
package com.pelvitix.gifted.common.abilities;

import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.gifted.common.AbilityManager;
import com.pelvitix.gifted.common.attachments.PlayerTierAttachment;
import com.pelvitix.gifted.common.entity.SeismicFallingBlockEntity;
import com.pelvitix.gifted.core.events.GiftedAbilityEvents;
import com.pelvitix.gifted.core.registry.BurnoutRegistry;

import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "gifted", bus = EventBusSubscriber.Bus.GAME)
public class GroundSlam extends GiftedAbilityType {
    /**
     * Read once, when INSTANCE is constructed just below, so later changes to this field do not
     * reach INSTANCE.
     */
    public static int maxLevel = 1;
    public static final GroundSlam INSTANCE = new GroundSlam();

    /**
     * Per-player slam state shared by the cast, continuous, release and tick handlers, keyed by
     * the Player object. An entry is created on first use and is afterwards only changed through
     * its flags.
     */
    public static ConcurrentHashMap<Player, GroundSlamData> data
            = new ConcurrentHashMap<>();

    public GroundSlam() {
        super(
                ResourceLocation.fromNamespaceAndPath("gifted", "ground_slam"),
                maxLevel,
                0F,
                0F,
                6F,
                AbilityType.AbilityCastType.SELF,
                BurnoutRegistry.MILD
        );
    }

    @SubscribeEvent
    public static void castSkillEvent(GiftedAbilityEvents.castAbility event) {
        Player player = event.player;

        // These handlers receive events for every ability, and the id check keeps only this one.
        if (!event.abilityType.getId().equals(INSTANCE.getId())) return;
        if (player == null) return;

        AbilityManager abilityManager = getAbilityManager(player);

        if (!abilityManager.canUseAbility(event.abilityType, event.slot))
            return;

        // Casting while riding anything is ignored.
        if (player.getVehicle() != null) return;

        if (data.containsKey(player)) {
            GroundSlamData groundSlamData = data.get(player);

            // Updated only while airborne, so the value kept is the one from before landing. It
            // later sets the shockwave radius.
            if (!groundSlamData.isOnGround()) {
                groundSlamData.setFallDistance(player.fallDistance);
            }

            // A slam that is already running, whether still falling or spreading its ring, is not
            // restarted.
            if (groundSlamData.isActive()) return;

            BlockPos startPos = player.blockPosition();
            // Needs five blocks below that are not solid-render. If the floor or any solid-render
            // block lies one to five blocks down, the cast returns without change. For example, a
            // player two blocks above stone can't slam.
            for (int i = 1; i <= 5; i++) {
                BlockPos checkPos = startPos.below(i);
                BlockState state = player.level().getBlockState(checkPos);
                if (state.isSolidRender(player.level(), checkPos)) {
                    return;
                }
            }

            // Arms the slam, and onPlayerTick then takes over the pull-down and the landing.
            groundSlamData
                    .setActive(true)
                    .setFalling(true)
                    .setOnGround(false);

        } else {
            // The first cast stores an idle entry and runs again, so it goes through the height
            // check and the fall-distance capture above.
            data.putIfAbsent(player, new GroundSlamData());
            castSkillEvent(event);
        }
    }

    /**
     * Runs while the ability is held and keeps the stored fall distance current until landing.
     * With no entry yet, it stores one already active and falling, without the height check done
     * in castSkillEvent.
     */
    @SubscribeEvent
    public static void continuousSkillEvent(GiftedAbilityEvents.castContinuousAbility event) {
        Player player = event.player;
        if (player == null) return;
        if (!event.abilityType.getId().equals(INSTANCE.getId())) return;
        AbilityManager abilityManager = getAbilityManager(player);
        if (!abilityManager.canUseAbility(event.abilityType, event.slot))
            return;

        if (player.getVehicle() != null) return;

        if (data.containsKey(player)) {
            GroundSlamData groundSlamData = data.get(player);

            if (!groundSlamData.isOnGround()) {
                groundSlamData.setFallDistance(player.fallDistance);
            }
        } else {
            data.putIfAbsent(player, new GroundSlamData()
                    .setActive(true)
                    .setFalling(true)
                    .setOnGround(false));
        }
    }

    /**
     * A release before landing clears all three flags, so onPlayerTick stops pulling the player
     * down. Once the player has landed, the release is ignored and the ring keeps spreading.
     */
    @SubscribeEvent
    public static void releaseSkillEvent(GiftedAbilityEvents.releaseAbility event) {
        Player player = event.player;
        if (player == null) return;
        if (!event.abilityType.getId().equals(INSTANCE.getId())) return;

        // With no stored entry, the default object is changed and then dropped, so nothing is
        // stored.
        GroundSlamData groundSlamData = data.getOrDefault(event.player, new GroundSlamData());
        if (groundSlamData.isOnGround()) return;

        groundSlamData
                .setActive(false)
                .setFalling(false)
                .setOnGround(false);
    }

    /**
     * Runs on both client and server. While falling it pulls the player down, then it handles the
     * landing, then it takes one ring step per tick until the ring passes maxRadius.
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Pre event) {
        Player player = event.getEntity();

        if (!data.containsKey(player)) {
            return;
        }

        GroundSlamData groundSlamData = data.get(player);
        if (!groundSlamData.isActive()) return;

        // Keeps horizontal motion and replaces vertical speed with 1.5 blocks per tick downward,
        // on each tick until onGround.
        if (groundSlamData.isFalling() && !player.onGround()) {
            player.setDeltaMovement(
                    player.getDeltaMovement().multiply(1, 0, 1).add(0, -1.5, 0)
            );
        }

        if (groundSlamData.isFalling() && player.onGround()) {
            float minRadius = 2F;
            float maxPossibleRadius = 10F;

            // The fall is capped at 10, so the radius ranges from 2 to 10. A 5-block fall gives 2
            // + 0.5 × 8 = 6, and any fall of 10 or more gives 10.
            float normalizedFall = Math.min(groundSlamData.getFallDistance(), 10F);
            float calculatedRadius = minRadius + (normalizedFall / 10F) * (maxPossibleRadius - minRadius);

            // Stores the landing point as the ring centre and restarts the ring from radius zero.
            groundSlamData
                    .setFalling(false)
                    .setOnGround(true)
                    .setPos(player.position())
                    .setMaxRadius(calculatedRadius)
                    .setCurrentRadius(0F);
        }

        // Still airborne, so there is nothing more to do this tick.
        if (!groundSlamData.isOnGround()) return;

        // Ends the slam once the ring passes maxRadius. With maxRadius 6 and growth of 0.3 per
        // tick, this takes about twenty ticks.
        if (groundSlamData.currentRadius > groundSlamData.maxRadius) {
            groundSlamData.setActive(false);
            return;
        }

        if (!groundSlamData.isActive) return;

        // The radius grows before drawing, so the first ring drawn has radius 0.3.
        groundSlamData.currentRadius += 0.3f;

        // Gives 36 sample points spaced by angle, not by distance, so wider rings have wider gaps.
        // At radius 10, adjacent points are about 1.7 blocks apart.
        for (int i = 0; i < 360; i += 10) {  // Incrementa de 10 em 10 graus
            double angle = Math.toRadians(i);  // Converte o ângulo para radianos

            double x = groundSlamData.pos.x + groundSlamData.currentRadius * Math.cos(angle);
            double z = groundSlamData.pos.z + groundSlamData.currentRadius * Math.sin(angle);
            double y = groundSlamData.pos.y;

            // Samples the block one below ring height, which is the ground under the point, to
            // texture the particle. If that block is air, dirt is used so the particle still has a
            // block texture.
            BlockPos blockPos = BlockPos.containing(x, y - 1, z);
            BlockState blockState = player.level().getBlockState(blockPos);

            if (blockState.isAir()) {
                blockState = Blocks.DIRT.defaultBlockState();
            }

            BlockParticleOption particle = new BlockParticleOption(ParticleTypes.BLOCK, blockState);

            Vec3 position = new Vec3(x, y, z);
            BlockPos particlePos = BlockPos.containing(position);

            AbilityManager abilityManager = getAbilityManager(player);

            // Particles are made only on the client and damage only on the server. The damage box
            // around the point's block is 1.4 wide and 5 tall, because inflate adds 0.2 per side
            // horizontally and 2 above and below.
            if (event.getEntity().level().isClientSide) {
                player.level().addParticle(particle,
                        x, y + 0.1, z,
                        0, 0.02, 0
                );
            } else {
                AABB particleBox = new AABB(particlePos).inflate(0.2, 2, 0.2);
                List<LivingEntity> entities = event.getEntity().level().getNearbyEntities(LivingEntity.class, TargetingConditions.forNonCombat(), event.getEntity(), particleBox);
                for (LivingEntity entity : entities) {
                    // Damage is 5 times the tier multiplier, for example 15 at TIER_3. An entity
                    // inside the boxes of several points or ticks gets a hurt call for each.
                    entity.hurt(entity.damageSources().playerAttack(event.getEntity()), 5 * getDamageMultiplierPerTier(abilityManager.getTier()));
                }
            }



            // Launches the ground block under the point and the block below it, each with an
            // upward speed between 0.2 and 0.3. This runs on both client and server.
            createTremorBlock(player.level(), particlePos.below(), new Random().nextFloat() * 0.1f + 0.2f);

            createTremorBlock(player.level(), particlePos.below(2), new Random().nextFloat() * 0.1f + 0.2f);
        }


    }

    /**
     * Maps TIER_1 to TIER_5 onto 1 to 5, and any tier outside those cases gives 1.
     */
    public static int getDamageMultiplierPerTier(PlayerTierAttachment.Tier tier){
        switch (tier) {
            case TIER_1 -> {
                return 1;
            }
            case TIER_2 -> {
                return 2;
            }
            case TIER_3 -> {
                return 3;
            }
            case TIER_4 -> {
                return 4;
            }
            case TIER_5 -> {
                return 5;
            }
        }

        return 1;
    }

    /**
     * Returns early when both blocks above are non-air, so a block buried under two others stays
     * put. Otherwise the block at blockPos is launched, and the block above it is launched too
     * when it is not air. Both get the same upward speed, and each entity copies the block state
     * at its position.
     */
    public static void createTremorBlock(Level level, BlockPos blockPos, float impulseStrength) {
        if (!level.getBlockState(blockPos.above()).isAir() &&
                !level.getBlockState(blockPos.above().above()).isAir()) {
            return;
        }

        SeismicFallingBlockEntity fallingBlock = new SeismicFallingBlockEntity(
                level,
                blockPos.getX(),
                blockPos.getY(),
                blockPos.getZ(),
                level.getBlockState(blockPos)
        );
        fallingBlock.setDeltaMovement(0, impulseStrength, 0);
        level.addFreshEntity(fallingBlock);

        if (!level.getBlockState(blockPos.above()).isAir()) {
            SeismicFallingBlockEntity upperFallingBlock = new SeismicFallingBlockEntity(
                    level,
                    blockPos.getX(),
                    blockPos.getY() + 1,
                    blockPos.getZ(),
                    level.getBlockState(blockPos.above())
            );
            upperFallingBlock.setDeltaMovement(0, impulseStrength, 0);
            level.addFreshEntity(upperFallingBlock);
        }
    }


    /**
     * Mutable slam state for one player. Setters return this so calls can be chained.
     */
    public static class GroundSlamData {
        /**
         * isActive means the slam is running, isFalling means the pull-down phase, and onGround
         * means the ring phase.
         */
        public boolean isActive;
        public boolean isFalling;
        public boolean onGround;
        /**
         * Radii are in blocks. pos is the landing point and stays null until the first landing.
         */
        public float currentRadius;
        public float maxRadius;
        public float fallDistance;
        public Vec3 pos;

        /**
         * Encodes a Vec3 as three doubles in x, y, z order.
         */
        static StreamCodec<RegistryFriendlyByteBuf, Vec3> VEC3 = StreamCodec.composite(
                ByteBufCodecs.DOUBLE,
                Vec3::x,
                ByteBufCodecs.DOUBLE,
                Vec3::y,
                ByteBufCodecs.DOUBLE,
                Vec3::z,
                (x, y, z) -> new Vec3(x, y, z)
        );

        /**
         * Sends only isActive, the two radii and pos, so a decoded copy has isFalling and onGround
         * false and fallDistance 0. Encoding reads pos, so it needs an entry that has already
         * landed.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, GroundSlamData> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.BOOL,
                GroundSlamData::isActive,
                ByteBufCodecs.FLOAT,
                GroundSlamData::getCurrentRadius,
                ByteBufCodecs.FLOAT,
                GroundSlamData::getMaxRadius,
                VEC3,
                GroundSlamData::getPos,
                (isActive, currentRadius, maxRadius, pos) -> new GroundSlamData(isActive, currentRadius, maxRadius, pos)
        );


        public GroundSlamData() {
        }

        /**
         * Used by STREAM_CODEC to build the decoded copy.
         */
        public GroundSlamData(boolean isActive, float currentRadius, float maxRadius, Vec3 pos) {
            this.isActive = isActive;
            this.currentRadius = currentRadius;
            this.maxRadius = maxRadius;
            this.pos = pos;
        }

        public GroundSlamData setFalling(boolean falling) {
            isFalling = falling;
            return this;
        }

        public GroundSlamData setOnGround(boolean onGround) {
            this.onGround = onGround;
            return this;
        }

        public float getCurrentRadius() {
            return currentRadius;
        }

        public float getMaxRadius() {
            return maxRadius;
        }

        public Vec3 getPos() {
            return pos;
        }

        public boolean isActive() {
            return isActive;
        }

        public GroundSlamData setActive(boolean active) {
            isActive = active;
            return this;
        }

        public boolean isFalling() {
            return isFalling;
        }

        public boolean isOnGround() {
            return onGround;
        }

        public float getFallDistance() {
            return fallDistance;
        }

        public GroundSlamData setPos(Vec3 pos) {
            this.pos = pos;
            return this;
        }

        public GroundSlamData setMaxRadius(float maxRadius) {
            this.maxRadius = maxRadius;
            return this;
        }

        public GroundSlamData setCurrentRadius(float currentRadius) {
            this.currentRadius = currentRadius;
            return this;
        }

        public GroundSlamData setFallDistance(float fallDistance) {
            this.fallDistance = fallDistance;
            return this;
        }
    }


}
