/*
 * Handles casts of this ability on the server: once the manager allows the cast, it applies a
 * cooldown of 60 and collects living entities near the player. Each other entity in sight is set
 * on fire and damaged after a delay that grows with its horizontal distance. The ability manager's
 * scheduler carries those delayed hits, so they land after the handler returns. A flat fan of
 * plasma particles is then spawned in front of the player, whether or not anything was hit.
 */
package com.pelvitix.gifted.common.abilities;

import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.bjornlib.misc.client.particle.ParticleBuilder;
import com.pelvitix.gifted.common.AbilityManager;
import com.pelvitix.gifted.core.events.GiftedAbilityEvents;
import com.pelvitix.gifted.core.registry.BurnoutRegistry;
import com.pelvitix.gifted.core.registry.ParticleRegistry;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;

@EventBusSubscriber(modid = "gifted", bus = EventBusSubscriber.Bus.GAME)
public class PlasmaDischarge extends GiftedAbilityType {

    /**
     * Declared before INSTANCE on purpose: static fields initialise in order, so the constructor
     * below reads 1 here, but would read 0 if INSTANCE came first.
     */
    public static int maxLevel = 1;

    public static final PlasmaDischarge INSTANCE = new PlasmaDischarge();

    public PlasmaDischarge() {
        super(ResourceLocation.fromNamespaceAndPath("gifted", "plasma_discharge"), maxLevel, 0, 0, 4, AbilityType.AbilityCastType.SELF, BurnoutRegistry.MILD);
    }

    @SubscribeEvent
    public static void castSkillEvent(GiftedAbilityEvents.castAbility event) {
        Player player = event.player;
        // Only the server applies cooldowns, damage and particles; the fx cast to ServerLevel
        // depends on this early return.
        if (player.level().isClientSide()) return;
        // The handler receives every castAbility event, so casts of other abilities are dropped by
        // id.
        if (!event.abilityType.getId().equals(INSTANCE.getId())) return;
        if (player == null) return;
        AbilityManager abilityManager = getAbilityManager(player);
        if (!abilityManager.canUseAbility(event.abilityType, event.slot)) return;
        // The cooldown is set as soon as the checks pass, before any target is found, so a cast
        // that hits nothing still goes on cooldown.
        abilityManager.applyCD(PlasmaDischarge.INSTANCE, 60);
        // inflate(7) grows the player's box by 7 blocks on every axis, vertical included, so the
        // search area is a box and the caster is inside it.
        List<LivingEntity> entities = player.level().getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(7));
        for (LivingEntity ent : entities) {
            if (ent != player)
            {
                double dx = ent.getX() - player.getX();
                double dz = ent.getZ() - player.getZ();
                // Only X and Z count, so height difference does not change the delay.
                double distance = Math.sqrt(dx * dx + dz * dz);
                // Entities at exactly the player's X and Z give distance 0 and are skipped, as is
                // anything the player cannot see.
                if (distance > 0 && player.hasLineOfSight(ent)) {
                    // Delay the hit by distance so it lands as the discharge travels outward
                    long delay = (long) (distance / 0.05);
                    // The delay is 20 ms per block of horizontal distance, e.g. 3.5 blocks gives
                    // 3.5 / 0.05 = 70 ms.
                    abilityManager.getScheduler().schedule(() -> {
                        // Apply damage and fire effect
                        ent.igniteForSeconds(3.0f);
                        // Using the player-attack source attributes the hit to the caster.
                        ent.hurt(player.damageSources().playerAttack(player), 5.0f); // Apply 5 damage
                    }, delay, TimeUnit.MILLISECONDS);
                }
            }
        }
        fx(player);
    }


    /**
     * Builds 100 particles at 0.5 below the entity's eyes, each moving at 0.8 in a random
     * direction within 32.5 degrees either side of the look direction on the horizontal plane. The
     * look vector's Y is dropped, so the fan stays flat even when looking up or down. It is only
     * called on the server, because of the ServerLevel cast.
     */
    private static void fx(Entity entity) {
        Vec3 lookVec = entity.getViewVector(1.0F); // Get direction player is facing
        int particleCount = 100; // Number of particles
        float coneAngle = 65.0f; // Cone spread
        float speed = 0.8f; // Speed of particles
        for (int i = 0; i < particleCount; i++) {
            // Generate a random angle within the cone, in radians for the trig below
            double angle = Math.toRadians(Math.random() * coneAngle - coneAngle / 2);
            // These two lines rotate the look's (x, z) pair by angle around the vertical axis;
            // angle 0 keeps the look direction unchanged.
            double offsetX = lookVec.x * Mth.cos((float) angle) - lookVec.z * Mth.sin((float) angle);
            double offsetZ = lookVec.x * Mth.sin((float) angle) + lookVec.z * Mth.cos((float) angle);
            double offsetY = (Math.random() * 0.2 - 0.1); // Slight vertical variation
            Vec3 particleDirection = new Vec3(offsetX, offsetY, offsetZ); // Change velocity direction
            // Normalising first gives every particle the same speed of 0.8, however long the
            // rotated horizontal vector was.
            particleDirection = particleDirection.normalize().multiply(speed, speed, speed); // Normalize and apply speed
            ParticleBuilder.create(ParticleRegistry.PLASMA_PARTICLE.get())
                    .setColor(0xDE2A02, 0xDB6B21)
                    .setScale(0.3f, 0f)
                    .setLifetime(15)
                    .setVelocity(particleDirection.x, particleDirection.y, particleDirection.z)
                    .repeatServer((ServerLevel) entity.level(),
                            entity.getX(),
                            entity.getY() + entity.getEyeHeight() - 0.5,
                            entity.getZ(), 1.0, 0, 9);
        }
    }
}
