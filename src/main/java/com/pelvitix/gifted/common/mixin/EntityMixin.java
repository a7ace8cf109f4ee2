/*
 * Hooks into Entity so that serums and passive abilities change vanilla checks and movement for
 * players. Invisible living entities glow on the client for a local player with the glow-invisible
 * passive. Phase-shifted players never count as inside a wall, and a player with the reflection
 * passive may send projectiles back. The move hook replaces the whole vanilla move for
 * phase-shifted players. Its copy of the steps lets horizontal motion ignore collisions but keeps
 * vertical collisions, fall damage, step sounds, block speed and fire handling, and then cancels
 * the vanilla method.
 */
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

@Mixin(Entity.class)
public abstract class EntityMixin {

    /**
     * The shadows give direct access to Entity's own fields and protected methods; the nextStep
     * field holds the distance the next step effect waits for, while nextStep() computes the next
     * threshold.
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

    /**
     * Runs at the head of isCurrentlyGlowing, and returning without a value leaves the vanilla
     * glow check in place.
     */
    @OnlyIn(Dist.CLIENT)
    @Inject(method = "isCurrentlyGlowing", at = @At(value = "HEAD"), cancellable = true)
    private void isCurrentlyGlowing(CallbackInfoReturnable<Boolean> cir) {
        if (this.level().isClientSide && ((Object) this) instanceof LivingEntity living && living.isInvisible()) {
            Player localPlayer = Minecraft.getInstance().player;
            if (localPlayer == null) {
                return;
            }
            // When the manager holds no entry for the local player, a fresh manager answers this
            // check.
            AbilityManager am = AbilityManager.getManager().getOrDefault(localPlayer, new AbilityManager(localPlayer));
            // Only the viewing player's passive matters, so invisible entities glow for that
            // client alone.
            if (am.hasPassive(GlowInvisible.INSTANCE)) cir.setReturnValue(true);
        }
    }

    /**
     * Reporting false means a phase-shifted player is never treated as inside a block, so vanilla
     * suffocation damage does not apply.
     */
    @Inject(method = "isInWall", at = @At("HEAD"), cancellable = true)
    private void isInWall(CallbackInfoReturnable<Boolean> cir) {
        if (((Object) this) instanceof Player player){
            PlayerSerumsAttachment serums = player.getData(AttachmentsRegistry.PLAYER_SERUMS);
            // The player counts as phase-shifted when any held serum has the PHASE_SHIFT id.
            if (serums.getSerums().stream().anyMatch(serum -> serum.id().equals(SerumRegistry.PHASE_SHIFT.get().id()))){
                cir.setReturnValue(false);
            }
        }
    }

    @Inject(method = "deflection", at = @At("HEAD"), cancellable = true)
    private void deflection(Projectile pProjectile, CallbackInfoReturnable<ProjectileDeflection> cir) {
        if (((Object) this) instanceof Player player){
            AbilityManager am = AbilityManager.getManager().getOrDefault(player, new AbilityManager(player));

            // Both the passive and the roll are required; otherwise vanilla deflection is left as
            // it is.
            if (am.hasPassive(ProjectileReflection.INSTANCE) && (BjornLibUtil.probably(45.0))) {
                cir.setReturnValue(ProjectileDeflection.REVERSE);
            }
        }
    }

    /**
     * The rest of this method repeats the vanilla move steps for phase-shifted players only; other
     * entities and players skip it and move normally.
     */
    @Inject(method = "move", at = @At("HEAD"), cancellable = true)
    private void move(MoverType pMoverType, Vec3 pMovement, CallbackInfo ci) {
        if (((Object) this) instanceof Player player){
            PlayerSerumsAttachment serums = player.getData(AttachmentsRegistry.PLAYER_SERUMS);
            if (serums.getSerums().stream().anyMatch(serum -> serum.id().equals(SerumRegistry.PHASE_SHIFT.get().id()))){
                // The fire state is recorded before moving so the extinguish sound further down
                // compares against the state before the move.
                player.wasOnFire = player.isOnFire();
                player.noPhysics = true;
                player.level().getProfiler().push("move");
                // collide trims the move against blocks; its x and z are later ignored, but its y
                // still stops the player at floors and ceilings.
                Vec3 collided = this.collide(pMovement);
                double movedSqr = collided.lengthSqr();
                // movedSqr is the squared length of the move; moves below 1.0E-7 change no position.
                if (movedSqr > 1.0E-7) {
                    // Fall distance is reset only for moves of at least one block (movedSqr >= 1.0) that
                    // hit a block that resets fall damage.
                    if (player.fallDistance != 0.0F && movedSqr >= 1.0) {
                        // The ray runs from the current position along the collided move and stops
                        // at fall-damage-resetting blocks or water.
                        BlockHitResult hitResult = player.level()
                                .clip(
                                        new ClipContext(
                                                player.position(), player.position().add(collided), ClipContext.Block.FALLDAMAGE_RESETTING, ClipContext.Fluid.WATER, player
                                        )
                                );
                        if (hitResult.getType() != HitResult.Type.MISS) {
                            player.resetFallDistance();
                        }
                    }

                    // horizontal movement ignores collisions so the player can pass through blocks
                    player.setPos(player.getX() + pMovement.x, player.getY() + collided.y, player.getZ() + pMovement.z);
                }

                // "move" is popped here; the push of "rest" is matched by exactly one pop on each
                // branch below.
                player.level().getProfiler().pop();
                player.level().getProfiler().push("rest");
                boolean blockedX = !Mth.equal(pMovement.x, collided.x);
                boolean blockedZ = !Mth.equal(pMovement.z, collided.z);
                // Sideways collision flags are always cleared, since horizontal motion is never
                // blocked in this mode.
                player.horizontalCollision = false;
                // Vertical collision holds when collide cut the y move; a fall of -0.5 onto a
                // floor 0.2 below gives collided.y of -0.2, so both this flag and the one below it
                // are true and the player lands.
                player.verticalCollision = pMovement.y != collided.y;
                player.verticalCollisionBelow = player.verticalCollision && pMovement.y < 0.0;
                if (player.horizontalCollision) {

                }

                player.minorHorizontalCollision = false;
                // Ground state is taken only from a downward vertical collision.
                player.setOnGroundWithMovement(player.verticalCollisionBelow, collided);
                BlockPos legacyOnPos = player.getOnPosLegacy();
                BlockState legacyOnState = player.level().getBlockState(legacyOnPos);
                // Fall damage uses the collided vertical move and the new ground state, so it must
                // come after setOnGroundWithMovement.
                checkFallDamage(collided.y,player.onGround(), legacyOnState,legacyOnPos);
                // A player removed during the fall check only pops the profiler and skips the
                // block and step effects.
                if (player.isRemoved()) {
                    player.level().getProfiler().pop();

                } else {
                    if (player.horizontalCollision) {

                    }

                    Block block = legacyOnState.getBlock();
                    // A cut vertical move lets the block below react to the landing.
                    if (pMovement.y != collided.y) {
                        block.updateEntityAfterFallOn(player.level(), player);
                    }

                    if (player.onGround()) {
                        block.stepOn(player.level(), legacyOnPos, legacyOnState, player);
                    }

                    // Step tracking is skipped for passengers and for players whose movement
                    // emission emits nothing.
                    Entity.MovementEmission movementEmission = this.getMovementEmission();
                    if (movementEmission.emitsAnything() && !player.isPassenger()) {
                        double dx = collided.x;
                        double dy = collided.y;
                        double dz = collided.z;
                        // flyDist grows by 0.6 times the full collided length.
                        player.flyDist = (float)(player.flyDist + collided.length() * 0.6);
                        BlockPos onPos = player.getOnPos();
                        BlockState onState = player.level().getBlockState(onPos);
                        boolean climbable = this.isStateClimbable(onState);
                        // Vertical motion adds to moveDist only on climbable blocks; a collided
                        // move of (0.3, 0.4, 0) adds 0.18 off a ladder and 0.3 on one.
                        if (!climbable) {
                            dy = 0.0;
                        }

                        player.walkDist += (float) collided.horizontalDistance() * 0.6F;
                        player.moveDist += (float) Math.sqrt(dx * dx + dy * dy + dz * dz) * 0.6F;
                        // Step effects fire only once moveDist passes the nextStep threshold while
                        // standing on a non-air block.
                        if (player.moveDist > this.nextStep && !onState.isAir()) {
                            // When the supporting block differs from the legacy position, it gets
                            // vibration events but no step sound.
                            boolean samePos = onPos.equals(legacyOnPos);
                            boolean madeStepEffect = this.vibrationAndSoundEffectsFromBlock(legacyOnPos, legacyOnState, movementEmission.emitsSounds(), samePos, pMovement);
                            if (!samePos) {
                                madeStepEffect |= this.vibrationAndSoundEffectsFromBlock(onPos, onState, false, movementEmission.emitsEvents(), pMovement);
                            }

                            // The threshold moves on only after a step effect was made or while in
                            // water, so a silent step is retried on the next move.
                            if (madeStepEffect) {
                                this.nextStep = this.nextStep();
                            } else if (player.isInWater()) {
                                this.nextStep = this.nextStep();
                                if (movementEmission.emitsSounds()) {
                                    this.waterSwimSound();
                                }

                                if (movementEmission.emitsEvents()) {
                                    player.gameEvent(GameEvent.SWIM);
                                }
                            }
                        } else if (onState.isAir()) {
                            // Only when the supporting block is air do the flapping effects run,
                            // and not the step ones.
                            this.processFlappingMovement();
                        }
                    }

                    // Applies the effects of the blocks the player is inside, as vanilla move
                    // does.
                    this.tryCheckInsideBlocks();
                    float speedFactor = this.getBlockSpeedFactor();
                    // Block speed slows only horizontal motion; a factor of 0.4 turns an x delta
                    // of 0.5 into 0.2 and leaves y unchanged.
                    player.setDeltaMovement(player.getDeltaMovement().multiply(speedFactor, 1.0, speedFactor));
                    // The box is shrunk by 1.0E-6 so blocks that only touch a face do not count as
                    // fire or lava.
                    if (player.level()
                            .getBlockStatesIfLoaded(player.getBoundingBox().deflate(1.0E-6))
                            .noneMatch(state -> state.is(BlockTags.FIRE) || state.is(Blocks.LAVA))) {
                        // With no fire ticks left, the count is set to minus the fire-immune
                        // ticks, which starts that immunity window.
                        if (this.remainingFireTicks <= 0) {
                            player.setRemainingFireTicks(-this.getFireImmuneTicks());
                        }

                        // The extinguish sound needs the pre-move fire state from the start of the
                        // phased move plus snow, water, rain, bubbles or an extinguishing fluid.
                        if (player.wasOnFire
                                && (player.isInPowderSnow || player.isInWaterRainOrBubble() || player.isInFluidType((fluidType, height) -> player.canFluidExtinguish(fluidType)))) {
                            this.playEntityOnFireExtinguishedSound();
                        }
                    }

                    // A burning player in powder snow, water, rain, bubbles or an extinguishing
                    // fluid is put out by resetting the fire ticks.
                    if (player.isOnFire()
                            && (player.isInPowderSnow || player.isInWaterRainOrBubble() || player.isInFluidType((fluidType, height) -> player.canFluidExtinguish(fluidType)))) {
                        player.setRemainingFireTicks(-this.getFireImmuneTicks());
                    }

                    player.level().getProfiler().pop();
                }

                // Cancelling skips the vanilla move entirely, also on the removed-player branch,
                // so the copied steps above must cover everything the move needs.
                ci.cancel();
            }
        }
    }
}
