/*
 * Handles casts of this ability on the server: once the manager allows the cast, it finds the
 * entity the player targets within a tier-based reach. It pushes that entity along the player's
 * look direction with a tier-based strength. No cooldown is applied here. The two tier tables hold
 * the same values as PullEntity's.
 */
package com.pelvitix.gifted.common.abilities;

import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.bjornlib.util.BjornLibUtil;
import com.pelvitix.gifted.common.AbilityManager;
import com.pelvitix.gifted.common.attachments.PlayerTierAttachment;
import com.pelvitix.gifted.core.events.GiftedAbilityEvents;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;
import com.pelvitix.gifted.core.registry.BurnoutRegistry;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;

@EventBusSubscriber(modid = "gifted", bus = EventBusSubscriber.Bus.GAME)
public class PushEntity extends GiftedAbilityType {
    public static int maxLevel = 1;

    public static final PushEntity INSTANCE = new PushEntity();

    public PushEntity() {
        super(ResourceLocation.fromNamespaceAndPath("gifted", "push_entity"), maxLevel, 0, 0, 4, AbilityType.AbilityCastType.ENTITY_TARGET, BurnoutRegistry.MILD);
    }

    @SubscribeEvent
    public static void castSkillEvent(GiftedAbilityEvents.castAbility event) {
        Player player = event.player;
        // Motion is applied only on the server.
        if (player.level().isClientSide()) return;
        // Every castAbility event reaches this handler, so other abilities are dropped by id.
        if (!event.abilityType.getId().equals(INSTANCE.getId())) return;
        if (player == null) return;
        AbilityManager abilityManager = getAbilityManager(player);
        if (!abilityManager.canUseAbility(event.abilityType, event.slot)) return;
        PlayerTierAttachment tierAttachment = player.getData(AttachmentsRegistry.PLAYER_TIER);
        Optional<Entity> targetedEntity = BjornLibUtil.getTargetedEntity(player, getDistancePerTier(tierAttachment.getTier()), 0.5);
        if (targetedEntity.isPresent()){
            // Calculate the direction vector based on the player's look direction
            Vec3 look = player.getLookAngle().normalize();

            // Scale the direction vector by the strength factor to determine the velocity to be applied
            Vec3 impulse = look.scale(getScalePerTier(tierAttachment.getTier()));

            // Apply the velocity to the target entity, effectively "pushing" it towards the given direction
            targetedEntity.get().push(impulse.x, impulse.y, impulse.z);

        }
    }

    /**
     * Push strength per tier, from 2 at TIER_1 to 3.8 at TIER_5; any other tier gets 1.
     */
    public static float getScalePerTier(PlayerTierAttachment.Tier tier){
        return switch (tier){
            case TIER_1 -> 2f;
            case TIER_2 -> 2.3f;
            case TIER_3 -> 2.8f;
            case TIER_4 -> 3.5f;
            case TIER_5 -> 3.8f;
            default -> 1f;
        };
    }

    /**
     * Targeting reach in blocks per tier; any other tier gets 8.
     */
    public static float getDistancePerTier(PlayerTierAttachment.Tier tier){
        return switch (tier){
            case TIER_1 -> 8f;
            case TIER_2 -> 8.5f;
            case TIER_3 -> 9f;
            case TIER_4 -> 9.8f;
            case TIER_5 -> 10.8f;
            default -> 8f;
        };
    }
}
