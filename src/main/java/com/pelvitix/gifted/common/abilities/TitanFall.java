/*
 * Implements a mid-air sneak slam: while the player holds sneak in the air, they are driven
 * straight down at a fixed speed. On landing, a ring of ground particles, damage and launched
 * blocks spreads out to a radius set by the fall distance. State is kept per player in the shared
 * concurrent map. On the client, the key handler arms and cancels the entry; on the server, the
 * tick handler arms the entry from the player's sneak state. The tick handler then moves each
 * entry through falling, landed (radius fixed, ring growing 0.3 per tick) and inactive once the
 * ring passes its maximum.
 */
package com.pelvitix.gifted.common.abilities;

import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.gifted.client.animation.AnimationsController;
import com.pelvitix.gifted.common.AbilityManager;
import com.pelvitix.gifted.common.attachments.PlayerTierAttachment;
import com.pelvitix.gifted.common.entity.SeismicFallingBlockEntity;
import com.pelvitix.gifted.core.registry.BurnoutRegistry;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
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
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import org.lwjgl.glfw.GLFW;

/**
 * Registered on the game event bus, so the static handlers are called by the bus; the key handler
 * exists only on the client.
 */
@EventBusSubscriber(modid = "gifted", bus = EventBusSubscriber.Bus.GAME)
public class TitanFall extends GiftedAbilityType {

    /**
     * Declared before INSTANCE on purpose: static fields initialise in order, so INSTANCE's
     * constructor reads this value; moved below, it would read 0.
     */
    public static int maxLevel = 1;
    /**
     * Single instance that both handlers pass to canUseAbility to check that the player may use
     * this ability.
     */
    public static final TitanFall INSTANCE = new TitanFall();
    /**
     * Per-player slam state, keyed by the Player object. The client key handler writes the client's
     * entry, the server arms its own from the sneak state the client sends, and the tick handler
     * reads both, so the map is concurrent.
     */
    public static ConcurrentHashMap<Player, TitanFallData> data = new ConcurrentHashMap<>();

    public TitanFall() {
        super(ResourceLocation.fromNamespaceAndPath("gifted", "titan_fall"), maxLevel, 0, 0, 6, false, AbilityType.AbilityCastType.SELF, BurnoutRegistry.MILD);
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onKeyInput(InputEvent.Key event) {
        // The key event carries no player, so the local client player is used; it is null before a
        // world is joined.
        Player player = Minecraft.getInstance().player;
        if (player == null) return;
        AbilityManager abilityManager = getAbilityManager(player);
        // Players who cannot use the ability now get neither the arming nor the cancelling branch
        // below.
        if (!abilityManager.canUseAbility(INSTANCE)) return;
        AnimationsController.getController(player);

        // The slam starts only when sneak is pressed in mid-air. A press on the ground is left
        // for PullEntity and falls through to the release branch instead.
        if (!player.onGround() && Minecraft.getInstance().options.keyShift.consumeClick()){
            if (data.containsKey(player)) {
                TitanFallData titanFallData = data.get(player);
                // The fall distance is refreshed on every mid-air press, even when already active,
                // so the landing radius uses the latest value.
                titanFallData.setFallDistance(player.fallDistance);
                if (titanFallData.isActive()) return;
                // An active entry is left alone, so a repeat press cannot reset a ring in
                // progress; an inactive one left from an earlier slam is re-armed.
                titanFallData.setActive(true).setFalling(true).setOnGround(false);
            } else {
                // First use for this player: create the state already armed as falling and not yet
                // landed, with the fall distance so far.
                data.putIfAbsent(player, new TitanFallData().setActive(true).setFalling(true).setOnGround(false).setFallDistance(player.fallDistance));
            }
        }else {
            // Only a release of the sneak key reaches the cancel; presses, repeats and other keys
            // stop here.
            if (event.getAction() != GLFW.GLFW_RELEASE) return;
            if (!Minecraft.getInstance().options.keyShift.isActiveAndMatches(InputConstants.getKey(event.getKey(), event.getScanCode())))
                return;
            // A player with no entry gets a fresh default that is not stored, so for them the
            // release changes nothing.
            TitanFallData titanFallData = data.getOrDefault(player, new TitanFallData());
            // Once landed, the ring keeps spreading after sneak is let go; before landing, the
            // release cancels the slam.
            if (titanFallData.isOnGround()) return;
            titanFallData.setActive(false).setFalling(false).setOnGround(false);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Pre event) {
        Player player = event.getEntity();
        // Server only, and only while airborne: the server entry follows the sneak state.
        // computeIfAbsent creates the entry on first check, and the update runs only when sneak
        // and the active flag disagree. So pressing arms the slam with the current fall distance,
        // and releasing cancels it. On the ground this is skipped, so letting go after landing
        // does not stop the ring.
        if (!player.level().isClientSide && !player.onGround() && getAbilityManager(player).canUseAbility(INSTANCE) && player.isShiftKeyDown() != data.computeIfAbsent(player, p -> new TitanFallData()).isActive())
            data.get(player).setActive(player.isShiftKeyDown()).setFalling(player.isShiftKeyDown()).setOnGround(false).setFallDistance(player.fallDistance);
        if (!data.containsKey(player)) return;
        TitanFallData titanFallData = data.get(player);
        AbilityManager abilityManager = getAbilityManager(player);
        if (!titanFallData.isActive()) return;

        if (titanFallData.isFalling() && !player.onGround()) {
            // Each airborne tick replaces the vertical speed with 1.5 blocks down and keeps the
            // horizontal motion, so the descent is a fixed fast drop rather than gravity.
            player.setDeltaMovement(player.getDeltaMovement()
                    .multiply(1, 0, 1)
                    .add(0, -1.5, 0));
        }
        if (titanFallData.isFalling() && player.onGround()) {
            // Set the maximum radius based on the player's fall distance
            float minRadius = 2.0F;
            float maxPossibleRadius = 10.0F;
            float normalizedFall = Math.min(titanFallData.getFallDistance(), 10);
            // Fall distance is capped at 10 and mapped linearly onto 2 to 10. A fall of 0 gives 2,
            // a fall of 5 gives 2 + 0.5 * 8 = 6, and any fall from 10 up gives 10.
            float calculatedRadius = minRadius + normalizedFall / 10 * (maxPossibleRadius - minRadius);
            // Clearing falling makes this run only on the landing tick. The centre is fixed here,
            // so moving afterwards does not move the ring.
            titanFallData
                    .setFalling(false)
                    .setOnGround(true)
                    .setPos(player.position())
                    .setMaxRadius(calculatedRadius)
                    .setCurrentRadius(0F);
        }

        // Until the landing tick has set onGround, no ring is drawn.
        if (!titanFallData.isOnGround()) return;

        // The ring ends on the first tick after it passes its maximum. For a maximum of 6, radii
        // 0.3, 0.6 and so on up to about 6 are drawn over about 20 ticks.
        if (titanFallData.currentRadius > titanFallData.maxRadius) {
            titanFallData.setActive(false);
            return;
        }


        if (!titanFallData.isActive) return;

        // The radius grows before drawing, so the first ring is at 0.3, not at the centre.
        titanFallData.currentRadius += 0.3f;

        // There are 36 points, one every 10 degrees, so spacing grows with the radius: about 1.05
        // blocks apart at radius 6.
        for (int i = 0; i < 360; i += 10) {
            double angle = Math.toRadians(i);

            double x = titanFallData.pos.x() + titanFallData.currentRadius * Math.cos(angle);
            double z = titanFallData.pos.z() + titanFallData.currentRadius * Math.sin(angle);
            double y = titanFallData.pos.y();

            // Try to get the actual ground block at this position
            BlockPos blockPos = BlockPos.containing(x, y - 1, z);
            BlockState blockState = player.level().getBlockState(blockPos);

            // If the block is air, use dirt as a fallback
            if (blockState.isAir()) {
                blockState = Blocks.DIRT.defaultBlockState();
            }

            BlockParticleOption particle = new BlockParticleOption(ParticleTypes.BLOCK, blockState);

            Vec3 position = new Vec3(x, y, z);
            BlockPos particlePos = BlockPos.containing(position);

            // Both sides walk the same points; the client only shows particles, and the server
            // only deals damage.
            if (event.getEntity().level().isClientSide) {
                player.level().addParticle(particle, x, y + 0.1, z, 0.0, 0.02, 0.0);
            } else {
                // The point's block is widened 0.2 sideways and 2 up and down, so entities
                // standing on or just above the ground there are caught.
                AABB particleBox = new AABB(particlePos).inflate(0.2, 2.0, 0.2);
                List<LivingEntity> entities = event.getEntity().level().getNearbyEntities(LivingEntity.class, TargetingConditions.forNonCombat(), event.getEntity(), particleBox);
                for (LivingEntity entity : entities) {
                    // Damage is 5 times the tier multiplier, for example 15 at tier 3. hurt is
                    // called once per point whose box holds the entity, so one entity can be
                    // reached by several points in a tick.
                    entity.hurt(entity.damageSources().playerAttack(event.getEntity()), 5 * getDamageMultiplierPerTier(abilityManager.getTier()));
                }
            }

            // Strength is random from 0.2 to 0.3. The blocks one and two below each point are
            // tried, on whichever side is ticking.
            createTremorBlock(player.level(), particlePos.below(), (new Random().nextFloat()) * 0.1f + 0.2F);
            createTremorBlock(player.level(), particlePos.below(2), (new Random().nextFloat()) * 0.1f + 0.2F);
        }
    }

    /**
     * Maps the tier to its number, 1 to 5; any other tier gives 1.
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
     * Spawns a SeismicFallingBlockEntity that copies the block at pos and moves up at strength. A
     * second one is spawned for the block above when that block is not air. For example, with
     * stone at pos, dirt above it and air two above, both the stone and the dirt rise; with air
     * right above, only the stone rises.
     */
    public static void createTremorBlock(Level world, BlockPos pos, float strength) {
        // Only launch the block when there is air above it or two above it
        if (world.getBlockState(pos.above()).isAir() || world.getBlockState(pos.above().above()).isAir()) {
            SeismicFallingBlockEntity fallingBlock = new SeismicFallingBlockEntity(world, pos.getX(), pos.getY(), pos.getZ(), world.getBlockState(pos));
            fallingBlock.setDeltaMovement(0, strength, 0);
            world.addFreshEntity(fallingBlock);

            // Also launch the block above when it is not air
            if (!world.getBlockState(pos.above()).isAir()) {
                SeismicFallingBlockEntity upperfallingBlock = new SeismicFallingBlockEntity(world, pos.getX(), pos.getY() + 1, pos.getZ(), world.getBlockState(pos.above()));
                upperfallingBlock.setDeltaMovement(0, strength, 0);
                world.addFreshEntity(upperfallingBlock);
            }
        }
    }

    /**
     * Mutable per-player slam state whose setters return this, so the handlers chain them. The
     * active flag gates every tick, falling marks the pull-down phase, and onGround marks the ring
     * phase.
     */
    public static class TitanFallData {
        public boolean isActive;
        public boolean isFalling;
        public boolean onGround;
        public float currentRadius;
        public float maxRadius;
        public float fallDistance;
        public Vec3 pos;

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
         * Only the active flag, the current and max radius, and the centre are encoded. On decode,
         * the four-argument constructor leaves falling, onGround and fallDistance at false and 0.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, TitanFallData> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.BOOL,
                TitanFallData::isActive,
                ByteBufCodecs.FLOAT,
                TitanFallData::getCurrentRadius,
                ByteBufCodecs.FLOAT,
                TitanFallData::getMaxRadius,
                VEC3,
                TitanFallData::getPos,
                TitanFallData::new
        );

        public TitanFallData() {
        }

        public TitanFallData(boolean isActive, float currentRadius, float maxRadius, Vec3 pos) {
            this.isActive = isActive;
            this.currentRadius = currentRadius;
            this.maxRadius = maxRadius;
            this.pos = pos;
        }

        public TitanFallData setFalling(boolean falling) {
            isFalling = falling;
            return this;
        }

        public TitanFallData setOnGround(boolean onGround) {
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

        public TitanFallData setActive(boolean active) {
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

        public TitanFallData setPos(Vec3 pos) {
            this.pos = pos;
            return this;
        }

        public TitanFallData setMaxRadius(float maxRadius) {
            this.maxRadius = maxRadius;
            return this;
        }

        public TitanFallData setCurrentRadius(float currentRadius) {
            this.currentRadius = currentRadius;
            return this;
        }

        public TitanFallData setFallDistance(float fallDistance) {
            this.fallDistance = fallDistance;
            return this;
        }
    }
}
