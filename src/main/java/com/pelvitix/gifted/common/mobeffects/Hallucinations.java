/*
 * A mob effect that frightens a player with a random hostile mob sound and, sometimes, nearby fake
 * mobs, once when added and again every 180 ticks. Both helpers do nothing for non-players.
 * randomSpawn picks a count and a type for each mob, then retries randomPositionSpawn. That method
 * picks a random point near the player and passes it to canSpawn, which finds ground under it,
 * checks for room and places the mob. Mobs that are HallucinationEntity get the player as owner.
 */
package com.pelvitix.gifted.common.mobeffects;

import com.pelvitix.gifted.common.entity.HallucinationEntity;
import com.pelvitix.gifted.core.registry.EntityRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class Hallucinations extends MobEffect {
    public Hallucinations(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
    }

    @Override
    public void onEffectAdded(LivingEntity entityLiving, int pAmplifier) {
        super.onEffectAdded(entityLiving, pAmplifier);

        randomSound(entityLiving);
        randomSpawn(entityLiving);

    }

    /**
     * Each sound has equal weight; nextInt(0, size) yields an index from 0 to 4.
     */
    private static final List<SoundEvent> sounds = List.of(SoundEvents.CREEPER_PRIMED,SoundEvents.ZOMBIE_AMBIENT,SoundEvents.SKELETON_AMBIENT,SoundEvents.RAVAGER_AMBIENT,SoundEvents.PIGLIN_AMBIENT);

    private void randomSound(LivingEntity living){
        if(living instanceof Player player) {
            // A null player argument excludes no listener, so the affected player hears the sound
            // too.
            player.level().playSound(null, player.blockPosition(), sounds.get(player.getRandom().nextInt(0,sounds.size())), SoundSource.HOSTILE, 1F, 1F);

        }
    }

    private void randomSpawn(LivingEntity living){
        if(living instanceof Player player) {
            // nextFloat is in [0,1), so about 35% of calls spawn anything.
            if(player.getRandom().nextFloat() > 0.65){
                List<EntityType<?>> entities = List.of(EntityRegistry.HALLUCINATION_CREEPER.get(), EntityRegistry.HALLUCINATION_ZOMBIE.get(), EntityRegistry.HALLUCINATION_SPIDER.get());
                // nextInt(0,3) gives 0 to 2, so 1 to 3 mobs are attempted.
                int amount = 1 + player.getRandom().nextInt(0,3);
                for(int loop = 0; loop < amount; loop++) {
                    Entity entity = entities.get(player.getRandom().nextInt(0,entities.size())).create(player.level());
                    // randomPositionSpawn is called before tries is checked, so one mob gets up to
                    // 11 attempts (tries 10 down to 0). The same entity object is reused and is
                    // added only on a success.
                    int tries = 10;
                    while (!randomPositionSpawn(player,entity) && tries > 0){
                        tries--;
                    }
                }
            }
        }
    }

    /**
     * Returns true only after the mob has been added to the world; on the client side or for a
     * dead player it returns false without trying.
     */
    public static boolean randomPositionSpawn(Player player, Entity mob){
        if (!player.level().isClientSide() && player.isAlive()) {
            // (a - b) * 18 with a and b in [0,1) gives an offset strictly between -18 and 18
            // blocks, then shifted by 0.5.
            double x = player.getX() + (player.getRandom().nextDouble() - player.getRandom().nextDouble()) * 18.0D + 0.5D;
            // nextInt(5) - 1 gives a vertical offset from -1 to 3.
            double y = player.getY() + player.getRandom().nextInt(5) - 1.0D;
            double z = player.getZ() + (player.getRandom().nextDouble() - player.getRandom().nextDouble()) * 18.0D + 0.5D;
            if (canSpawn(player,  mob,x, y, z)) {
                player.level().addFreshEntity(mob);
                return true;
            }
        }
        return false;
    }

    private static boolean canSpawn(Player player, Entity mob,double pX, double pY, double pZ) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(pX, pY, pZ);

        // Walks down until a motion-blocking block or the minimum build height; for example,
        // starting at y 64 with air at 64 and 63 and stone at 62, it stops at 62.
        while(pos.getY() > player.level().getMinBuildHeight() && !player.level().getBlockState(pos).blocksMotion()) {
            pos.move(Direction.DOWN);
        }

        // The mob's spawn box one block above the found block must be free of collisions.
        if (!player.level().noCollision(mob.getType().getSpawnAABB(pos.getX(), pos.getY()+1, pos.getZ()))) {
            return false;
        } else {
            BlockState blockstate = player.level().getBlockState(pos);
            boolean solidGround = blockstate.blocksMotion();
            boolean water = blockstate.getFluidState().is(FluidTags.WATER);
            if (solidGround && !water) {
                // Placed at the block's integer corner coordinates, so in the example above the
                // mob stands at y 63.
                mob.setPos(pos.getX(), pos.getY() + 1, pos.getZ());
                if(mob instanceof HallucinationEntity hallucinationEntity) {
                    hallucinationEntity.setOwner(player);
                }
                return true;
            } else {
                return false;

            }
        }
    }


    /**
     * Triggers when the remaining duration is a multiple of 180 ticks.
     */
    public boolean shouldApplyEffectTickThisTick(int pDuration, int pAmplifier) {
        int interval = 180;
        if (interval > 0) {
            return pDuration % interval == 0;
        } else {
            return true;
        }
    }

    @Override
    public void applyInstantenousEffect(@Nullable Entity pSource, @Nullable Entity pIndirectSource, LivingEntity livingEntity, int pAmplifier, double pHealth) {
        super.applyInstantenousEffect(pSource, pIndirectSource, livingEntity, pAmplifier, pHealth);
    }

    /**
     * Returns true so the effect stays active after each tick.
     */
    public boolean applyEffectTick(LivingEntity livingEntity, int pAmplifier) {
        randomSound(livingEntity);
        randomSpawn(livingEntity);
        return true;
    }
}
