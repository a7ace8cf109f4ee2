/*
 * Lets a tier 4 or tier 5 player scale a solid wall by holding forward while moving upward against
 * it, pushing them up at a fixed speed until a height cap is reached. onPlayerTick runs each
 * player tick, fetches or creates that player's WallClimbData from the shared map, and asks
 * isTryingToClimb, which checks tier, input, vertical motion and the falling flag before
 * isClimbableWall checks the blocks ahead. Climb state lives in WallClimbData: the climbing flag,
 * a falling flag that blocks a new climb until the player lands, and the base height the cap is
 * measured from. The wall-climb animation is started on all clients when climbing begins and
 * replaced with "null" when it ends.
 */
package com.pelvitix.gifted.common.abilities;

import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.gifted.client.animation.AnimationsController;
import com.pelvitix.gifted.common.attachments.PlayerTierAttachment;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;
import com.pelvitix.gifted.core.registry.BurnoutRegistry;

import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Runs on the game bus every player tick; only the local player's client-side tick gets past the
 * early return, because the forward-key state comes from the local Minecraft options.
 */
@EventBusSubscriber(modid = "gifted", bus = EventBusSubscriber.Bus.GAME)
public class WallClimb extends GiftedAbilityType {

    /**
     * Read by the constructor when INSTANCE is built; static fields initialize in textual order,
     * so this must stay above INSTANCE or the constructor would see 0.
     */
    public static int maxLevel = 1;
    public static final WallClimb INSTANCE = new WallClimb();
    private static final double CLIMB_SPEED = 0.3D;
    private static final int MAX_CLIMB_BLOCKS = 4;
    private static final int MAX_SPRINT_CLIMB_BLOCKS = 5;
    /**
     * Shared per-Player climb state keyed by the Player object itself, filled by onPlayerTick.
     */
    public static ConcurrentHashMap<Player, WallClimbData> data = new ConcurrentHashMap<Player, WallClimbData>();

    public WallClimb() {
        super(ResourceLocation.fromNamespaceAndPath("gifted", "wall_climb"), maxLevel, 0, 0, 4, false, AbilityType.AbilityCastType.SELF, BurnoutRegistry.MILD);
    }


    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Pre event) {
        Player player = event.getEntity();
        // The entry is created before the side and local-player check, so every ticking player,
        // server or client, gets one.
        data.putIfAbsent(player, new WallClimbData());
        WallClimbData climbData = data.get(player);

        if (player.isSpectator() || player.level().isClientSide == false || player != Minecraft.getInstance().player) {
            return;
        }

        AnimationsController animationsController = AnimationsController.getController(player);

        if (isTryingToClimb(player, climbData)) {
            // -1 marks no climb being measured; the base is set one block below the feet, so
            // climbedBlocks starts at 1 on the first climbing tick.
            if (climbData.climbBaseY == -1) {
                climbData.climbBaseY = player.getY() - 1;
            }
            // Example: a tier 4 player not sprinting who starts at Y=64 gets base 63 and keeps
            // climbing while Y stays below 67, since the limit is 4; sprinting raises the limit to
            // 5, and tier 5 adds 1 more, up to 6.
            double climbedBlocks = player.getY() - climbData.climbBaseY;
            PlayerTierAttachment tierAttachment = player.getData(AttachmentsRegistry.PLAYER_TIER);
            // Sprinting is checked on every tick, so the limit can change partway through a climb.
            int climbLimit = player.isSprinting() ? MAX_SPRINT_CLIMB_BLOCKS : MAX_CLIMB_BLOCKS;
            if (tierAttachment.getTier() == PlayerTierAttachment.Tier.TIER_5) {
                climbLimit += 1;
            }
            if (climbedBlocks < climbLimit) {
                climbData.setClimbing(true);
                if (!animationsController.isPlayingAnimation(animationsController.WALL_CLIMB, "wall_climb")) {
                    animationsController.playAnimationToAllClients(animationsController.WALL_CLIMB, "wall_climb", false, false);
                }
                // Replaces the whole velocity, dropping horizontal motion; the positive Y also
                // keeps the upward-motion check in isTryingToClimb true on the next tick.
                player.setDeltaMovement(0, CLIMB_SPEED, 0);
                // Clears accumulated fall distance so the height gained while climbing does not
                // count toward fall damage.
                player.fallDistance = 0.0F;
            } else {
                // Setting falling makes isTryingToClimb refuse until the else branch sees the
                // player on the ground, so the cap cannot be reset in midair.
                climbData.setFalling(true);
                climbData.setClimbing(false);
                climbData.climbBaseY = -1;
                if (animationsController.isPlayingAnimation(animationsController.WALL_CLIMB, "wall_climb")) {
                    animationsController.playAnimationToAllClients(animationsController.WALL_CLIMB, "null", false, false);
                }
            }
        } else {
            if (animationsController.isPlayingAnimation(animationsController.WALL_CLIMB, "wall_climb")) {
                animationsController.playAnimationToAllClients(animationsController.WALL_CLIMB, "null", false, false);
            }

            // Landing is the only place the falling flag is cleared.
            if (player.onGround() && climbData.isFalling()) {
                climbData.setFalling(false);
            }
            climbData.setClimbing(false);
            climbData.climbBaseY = -1;
        }
    }

    /**
     * True only for a tier 4 or 5 player who holds forward, is moving upward, is not in the
     * post-cap falling state, and faces a climbable wall.
     */
    private static boolean isTryingToClimb(Player player, WallClimbData climbData) {
        PlayerTierAttachment tierAttachment = player.getData(AttachmentsRegistry.PLAYER_TIER);
        if (tierAttachment.getTier() != PlayerTierAttachment.Tier.TIER_4 && tierAttachment.getTier() != PlayerTierAttachment.Tier.TIER_5) {
            return false;
        }

        // Reads the local client's key binding, which is why onPlayerTick handles only the local
        // player.
        boolean holdingW = Minecraft.getInstance().options.keyUp.isDown();
        boolean isJumping = player.getDeltaMovement().y > 0;

        if (!holdingW || !isJumping || climbData.isFalling()) {
            return false;
        }

        Vec3 lookDir = player.getViewVector(0f);
        // Probes one look-vector step ahead at foot height using only the horizontal part of the
        // view direction, so looking steeply up or down shortens the reach.
        BlockPos blockInFront = BlockPos.containing(player.getPosition(0f).add(lookDir.x, 0, lookDir.z));

        return isClimbableWall(player, blockInFront, climbData);
    }

    private static boolean isClimbableWall(Player player, BlockPos startPosition, WallClimbData climbData) {
        // The block ahead must be non-empty and solid; to start a climb the block above it must
        // also be non-empty and solid, so a one-block step is rejected, while an ongoing climb
        // only needs the block in front.
        return !player.level().isEmptyBlock(startPosition) && player.level().getBlockState(startPosition).isSolid() &&
                (climbData.isClimbing() || !climbData.isClimbing() &&
                        (!(player.level().isEmptyBlock(startPosition.above()) || !player.level().getBlockState(startPosition.above()).isSolid())));
    }

    /**
     * Mutable per-player climb state; climbBaseY of -1 means no climb is being measured.
     */
    public static class WallClimbData {
        public boolean climbing;
        public boolean falling;
        public double climbBaseY = -1;

        public boolean isClimbing() {
            return climbing;
        }

        public boolean isFalling() {
            return falling;
        }

        public double getClimbBaseY() {
            return climbBaseY;
        }

        public void setClimbBaseY(double climbBaseY) {
            this.climbBaseY = climbBaseY;
        }

        public void setFalling(boolean falling) {
            this.falling = falling;
        }

        public void setClimbing(boolean climbing) {
            this.climbing = climbing;
        }
    }
}
