package com.pelvitix.gifted.common.mixin;

import com.pelvitix.bjornlib.util.BjornLibUtil;
import com.pelvitix.gifted.common.AbilityManager;
import com.pelvitix.gifted.common.abilities.GlowInvisible;
import com.pelvitix.gifted.common.abilities.ProjectileReflection;
import com.pelvitix.gifted.common.attachments.PlayerSerumsAttachment;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;
import com.pelvitix.gifted.core.registry.SerumRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileDeflection;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds serum and ability behaviour to every entity; each hook acts only on players or invisible
 * living entities.
 */
@Mixin(Entity.class)
public abstract class EntityMixin {

    /**
     * These shadow vanilla Entity members so the copied movement logic below can read and call
     * them.
     */
    @Shadow protected float nextStep;
    @Shadow protected int remainingFireTicks;
    @Shadow protected Vec3 stuckSpeedMultiplier;
    @Shadow protected abstract Level level();
    @Shadow protected abstract Vec3 collide(Vec3 pVec);
    @Shadow protected abstract Vec3 limitPistonMovement(Vec3 pPos);
    @Shadow protected abstract Vec3 maybeBackOffFromEdge(Vec3 pVec, MoverType pMover);
    @Shadow protected abstract boolean isHorizontalCollisionMinor(Vec3 pDeltaMovement);
    @Shadow protected abstract void checkFallDamage(double pY, boolean pOnGround, BlockState pState, BlockPos pPos);

    @Shadow protected abstract Entity.MovementEmission getMovementEmission();
    @Shadow protected abstract boolean isStateClimbable(BlockState state);
    @Shadow protected abstract float nextStep();
    @Shadow protected abstract boolean vibrationAndSoundEffectsFromBlock(BlockPos pos, BlockState state, boolean pPlayStepSound, boolean pPlayInAirSound, Vec3 deltaMovement);
    @Shadow protected abstract void waterSwimSound();
    @Shadow protected abstract void processFlappingMovement();
    @Shadow protected abstract void tryCheckInsideBlocks();
    @Shadow protected abstract float getBlockSpeedFactor();
    @Shadow protected abstract int getFireImmuneTicks();
    @Shadow protected abstract void playEntityOnFireExtinguishedSound();

    @OnlyIn(Dist.CLIENT)
    @Inject(method = "isCurrentlyGlowing", at = @At(value = "HEAD"), cancellable = true)
    private void isCurrentlyGlowing(CallbackInfoReturnable<Boolean> cir) {
        // Whether an invisible entity glows depends on the local viewer's passives, not on the
        // entity's.
        if (this.level().isClientSide && ((Object) this) instanceof LivingEntity living && living.isInvisible()) {
            Player localPlayer = Minecraft.getInstance().player;
            if (localPlayer == null) {
                return;
            }
            // If the player has no manager entry, a fresh manager is checked instead.
            AbilityManager am = AbilityManager.getManager().getOrDefault(localPlayer, new AbilityManager(localPlayer));
            if (am.hasPassive(GlowInvisible.INSTANCE)) cir.setReturnValue(true);
        }
    }

    @Inject(method = "isInWall", at = @At("HEAD"), cancellable = true)
    private void isInWall(CallbackInfoReturnable<Boolean> cir) {
        // Phase-shifted players are never reported as inside a wall, so they take no suffocation
        // damage.
        if (((Object) this) instanceof Player player){
            PlayerSerumsAttachment serums = player.getData(AttachmentsRegistry.PLAYER_SERUMS);
            if (serums.getSerums().stream().anyMatch(serum -> serum.id().equals(SerumRegistry.PHASE_SHIFT.get().id()))){
                cir.setReturnValue(false);
            }
        }
    }

    @Inject(method = "deflection", at = @At("HEAD"), cancellable = true)
    private void deflection(Projectile pProjectile, CallbackInfoReturnable<ProjectileDeflection> cir) {
        if (((Object) this) instanceof Player player){
            AbilityManager am = AbilityManager.getManager().getOrDefault(player, new AbilityManager(player));

            // Reflection needs the passive and also a successful probability roll on every hit.
            if (am.hasPassive(ProjectileReflection.INSTANCE) && (BjornLibUtil.probably(45.0))) {
                cir.setReturnValue(ProjectileDeflection.REVERSE);
            }
        }
    }

    /**
     * Replaces vanilla movement for phase-shifted players; ci.cancel() at the end skips the
     * vanilla body.
     */
    @Inject(method = "move", at = @At("HEAD"), cancellable = true)
    private void move(MoverType pMoverType, Vec3 pMovement, CallbackInfo ci) {
        if (((Object) this) instanceof Player player){
            PlayerSerumsAttachment serums = player.getData(AttachmentsRegistry.PLAYER_SERUMS);
            if (serums.getSerums().stream().anyMatch(serum -> serum.id().equals(SerumRegistry.PHASE_SHIFT.get().id()))){
                player.wasOnFire = player.isOnFire();
                // Set on every move while the serum is active.
                player.noPhysics = true;
                player.level().getProfiler().push("move");
                Vec3 vec31 = this.collide(pMovement);
                double d0 = vec31.lengthSqr();
                // d0 is the squared length of the move; moves below 1.0E-7 change no position.
                if (d0 > 1.0E-7) {
                    // Fall distance is reset only for moves of at least one block (d0 >= 1.0) that
                    // hit a block that resets fall damage.
                    if (player.fallDistance != 0.0F && d0 >= 1.0) {
                        BlockHitResult blockhitresult = player.level()
                                .clip(
                                        new ClipContext(
                                                player.position(), player.position().add(vec31), ClipContext.Block.FALLDAMAGE_RESETTING, ClipContext.Fluid.WATER, player
                                        )
                                );
                        if (blockhitresult.getType() != HitResult.Type.MISS) {
                            player.resetFallDistance();
                        }
                    }

                    // horizontal movement ignores collisions so the player can pass through blocks
                    player.setPos(player.getX() + pMovement.x, player.getY() + vec31.y, player.getZ() + pMovement.z);
                }

                // "move" is popped here; the push of "rest" is matched by exactly one pop on each
                // branch below.
                player.level().getProfiler().pop();
                player.level().getProfiler().push("rest");
                boolean flag4 = !Mth.equal(pMovement.x, vec31.x);
                boolean flag = !Mth.equal(pMovement.z, vec31.z);
                // Forced to false because horizontal movement ignores collisions; vertical
                // collision still follows the collided y.
                player.horizontalCollision = false;
                player.verticalCollision = pMovement.y != vec31.y;
                // A blocked downward move counts as landing, which sets onGround below.
                player.verticalCollisionBelow = player.verticalCollision && pMovement.y < 0.0;
                if (player.horizontalCollision) {

                }

                player.minorHorizontalCollision = false;
                player.setOnGroundWithMovement(player.verticalCollisionBelow, vec31);
                BlockPos blockpos1 = player.getOnPosLegacy();
                BlockState blockstate = player.level().getBlockState(blockpos1);
                // Fall damage uses the collided vertical motion, so landing on a floor still
                // hurts.
                checkFallDamage(vec31.y,player.onGround(), blockstate,blockpos1);
                if (player.isRemoved()) {
                    player.level().getProfiler().pop();

                } else {
                    if (player.horizontalCollision) {

                    }

                    Block block = blockstate.getBlock();
                    if (pMovement.y != vec31.y) {
                        block.updateEntityAfterFallOn(player.level(), player);
                    }

                    if (player.onGround()) {
                        block.stepOn(player.level(), blockpos1, blockstate, player);
                    }

                    Entity.MovementEmission entity$movementemission = this.getMovementEmission();
                    if (entity$movementemission.emitsAnything() && !player.isPassenger()) {
                        double d1 = vec31.x;
                        double d2 = vec31.y;
                        double d3 = vec31.z;
                        // The 0.6 factor scales the distance, e.g. a move of length 1.0 adds 0.6
                        // to flyDist.
                        player.flyDist = (float)((double)player.flyDist + vec31.length() * 0.6);
                        BlockPos blockpos = player.getOnPos();
                        BlockState blockstate1 = player.level().getBlockState(blockpos);
                        boolean flag1 = this.isStateClimbable(blockstate1);
                        // Vertical motion counts toward moveDist only on a climbable block.
                        if (!flag1) {
                            d2 = 0.0;
                        }

                        player.walkDist += (float) vec31.horizontalDistance() * 0.6F;
                        player.moveDist += (float) Math.sqrt(d1 * d1 + d2 * d2 + d3 * d3) * 0.6F;
                        // A step effect fires once moveDist passes nextStep, and only above a
                        // non-air block.
                        if (player.moveDist > this.nextStep && !blockstate1.isAir()) {
                            // When both on-positions name the same block, its effects play only
                            // once.
                            boolean flag2 = blockpos.equals(blockpos1);
                            boolean flag3 = this.vibrationAndSoundEffectsFromBlock(blockpos1, blockstate, entity$movementemission.emitsSounds(), flag2, pMovement);
                            if (!flag2) {
                                flag3 |= this.vibrationAndSoundEffectsFromBlock(blockpos, blockstate1, false, entity$movementemission.emitsEvents(), pMovement);
                            }

                            if (flag3) {
                                this.nextStep = this.nextStep();
                            } else if (player.isInWater()) {
                                this.nextStep = this.nextStep();
                                if (entity$movementemission.emitsSounds()) {
                                    this.waterSwimSound();
                                }

                                if (entity$movementemission.emitsEvents()) {
                                    player.gameEvent(GameEvent.SWIM);
                                }
                            }
                        } else if (blockstate1.isAir()) {
                            this.processFlappingMovement();
                        }
                    }

                    this.tryCheckInsideBlocks();
                    float f = this.getBlockSpeedFactor();
                    // The block speed factor scales only horizontal velocity.
                    player.setDeltaMovement(player.getDeltaMovement().multiply(f, 1.0, f));
                    // The box is shrunk by 1.0E-6 so blocks that merely touch the player's edge do
                    // not count.
                    if (player.level()
                            .getBlockStatesIfLoaded(player.getBoundingBox().deflate(1.0E-6))
                            .noneMatch(state -> state.is(BlockTags.FIRE) || state.is(Blocks.LAVA))) {
                        // With no fire or lava inside, the fire timer is set to minus the
                        // fire-immune ticks.
                        if (this.remainingFireTicks <= 0) {
                            player.setRemainingFireTicks(-this.getFireImmuneTicks());
                        }

                        if (player.wasOnFire
                                && (player.isInPowderSnow || player.isInWaterRainOrBubble() || player.isInFluidType((fluidType, height) -> player.canFluidExtinguish(fluidType)))) {
                            this.playEntityOnFireExtinguishedSound();
                        }
                    }

                    // Powder snow, water, rain, bubbles or an extinguishing fluid put out a
                    // burning player.
                    if (player.isOnFire()
                            && (player.isInPowderSnow || player.isInWaterRainOrBubble() || player.isInFluidType((fluidType, height) -> player.canFluidExtinguish(fluidType)))) {
                        player.setRemainingFireTicks(-this.getFireImmuneTicks());
                    }

                    player.level().getProfiler().pop();
                }

                ci.cancel();
            }
        }
    }
}
