/*
 * Lets a player trigger the pull from the client and holds the pull effect itself. On the client,
 * a press of the sneak key, once the local ability check passes, sends a cast packet to the server
 * carrying the player's UUID string. pull finds the entity the player targets within a tier-based
 * reach and pushes it toward the player with a tier-based strength. Both tables map the player's
 * tier to a number, with a fallback for any other tier.
 */
package com.pelvitix.gifted.common.abilities;

import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.bjornlib.util.BjornLibUtil;
import com.pelvitix.gifted.common.AbilityManager;
import com.pelvitix.gifted.common.attachments.PlayerTierAttachment;
import com.pelvitix.gifted.common.networking.pull.PullEntityCastPacket;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;
import com.pelvitix.gifted.core.registry.BurnoutRegistry;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The subscriber is registered on the client only, since the handler reads key bindings and the
 * local player.
 */
@EventBusSubscriber(modid = "gifted", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public class PullEntity extends GiftedAbilityType {

    public static int maxLevel = 1;

    public static final PullEntity INSTANCE = new PullEntity();

    public PullEntity() {
        super(ResourceLocation.fromNamespaceAndPath("gifted", "pull_entity"), maxLevel, 0, 0, 4, false, AbilityType.AbilityCastType.ENTITY_TARGET, BurnoutRegistry.MILD);
    }
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        Options options = Minecraft.getInstance().options;
        if (options == null) return;
        // consumeClick returns true once per buffered press of the sneak binding and uses that
        // press up, so each press sends at most one packet.
        if (options.keyShift.consumeClick()) {
            Player player = Minecraft.getInstance().player;
            if (player == null) return;
            AbilityManager abilityManager = getAbilityManager(player);
            // This client-side check has no slot argument and only decides whether to send the
            // packet.
            if (!abilityManager.canUseAbility(PullEntity.INSTANCE)) return;
            PacketDistributor.sendToServer(new PullEntityCastPacket(player.getStringUUID()));
        }
    }

    public static void pull(Player player){
        PlayerTierAttachment tierAttachment = player.getData(AttachmentsRegistry.PLAYER_TIER);
        // Reach comes from the player's tier, e.g. TIER_4 targets up to 9.8 blocks away.
        Optional<Entity> targetedEntity = BjornLibUtil.getTargetedEntity(player, getDistancePerTier(tierAttachment.getTier()), 0.5);
        if (targetedEntity.isPresent()){
            // Calculate the direction vector from the player to the target entity
            Vec3 direction = player.position().subtract(targetedEntity.get().position()).normalize();

            // Scale the direction vector by the strength factor to determine the velocity to be applied
            Vec3 impulse = direction.scale(getScalePerTier(tierAttachment.getTier()));

            // Apply the velocity to the target entity, effectively "pulling" it towards the player
            targetedEntity.get().push(impulse.x, impulse.y, impulse.z);
        }
    }

    /**
     * Pull strength per tier, from 2 at TIER_1 to 3.8 at TIER_5; any other tier gets 1.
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
     * Targeting reach in blocks, from 8 at TIER_1 to 10.8 at TIER_5; any other tier also gets 8.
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
