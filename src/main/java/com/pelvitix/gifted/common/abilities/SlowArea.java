/*
 * Gives a passive slowing field: on every player tick it checks whether the player has this
 * passive. If so, every other living entity in a box around the player keeps only 70% of its
 * horizontal motion that tick. The box widens with the player's tier horizontally and always
 * extends 4 blocks vertically. No side check is made, so it runs on whichever side the tick event
 * fires.
 */
package com.pelvitix.gifted.common.abilities;

import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.gifted.common.AbilityManager;
import com.pelvitix.gifted.common.attachments.PlayerTierAttachment;
import com.pelvitix.gifted.core.registry.BurnoutRegistry;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "gifted", bus = EventBusSubscriber.Bus.GAME)
public class SlowArea extends GiftedAbilityType {

    public static int maxLevel = 1;

    public static final SlowArea INSTANCE = new SlowArea();

    public SlowArea() {
        // Registered as a passive, so it is never cast; the tick handler checks for it each tick
        // instead.
        super(ResourceLocation.fromNamespaceAndPath("gifted", "slow_area"), maxLevel, 0, 0, 0, false, AbilityType.AbilityCastType.PASSIVE, BurnoutRegistry.EMPTY);
    }

    @SubscribeEvent
    public static void playerTickEvent(PlayerTickEvent.Pre event){
        Player player = event.getEntity();
        AbilityManager abilityManager = getAbilityManager(player);
        if (abilityManager.hasPassive(INSTANCE)) {
            // Inflating by the tier range on X and Z and 4 on Y, e.g. TIER_5 reaches 15 blocks out
            // horizontally from the player's box.
            AABB hitbox = player.getBoundingBox().inflate(getRangePerTier(abilityManager.getTierAttachment().getTier()), 4, getRangePerTier(abilityManager.getTierAttachment().getTier())); // Hitbox around the player
            List<Entity> entities = player.level().getEntities(player, hitbox);
            for (Entity entity : entities) {
                if (entity instanceof LivingEntity living) {
                    // Check if the living entity is not the player and has no pending impulse
                    if (entity != player && !living.hasImpulse) {
                        // Apply the slow effect (30% slower)
                        Vec3 motion = living.getDeltaMovement();
                        // The scaling repeats every tick, so with no new input horizontal speed
                        // falls to 0.7³ ≈ 0.34 of its value after three ticks; vertical motion is
                        // untouched.
                        living.setDeltaMovement(motion.multiply(0.7f, 1.0, 0.7f)); // X & Z at 70% original speed
                    }
                }
            }
        }
    }

    /**
     * Horizontal field radius per tier, from 8 at TIER_1 to 15 at TIER_5; any other tier gets 8.
     */
    public static float getRangePerTier(PlayerTierAttachment.Tier tier){
        return switch (tier){
            case TIER_1 -> 8f;
            case TIER_2 -> 9f;
            case TIER_3 -> 10f;
            case TIER_4 -> 11f;
            case TIER_5 -> 15f;
            default -> 8f;
        };
    }
}
