// Stand-in for Minecraft's Explosion: finds the blocks and entities in its radius, breaks and hurts them.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ExplosionEvent;

public class Explosion {
    private final Level level;
    private final Entity source;
    private final double x;
    private final double y;
    private final double z;
    private final float radius;
    private final BlockInteraction blockInteraction;
    private final DamageSource damageSource;
    private final List<BlockPos> toBlow = new ArrayList<>();

    public Explosion(Level level, Entity source, double x, double y, double z, float radius, BlockInteraction blockInteraction) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.blockInteraction = blockInteraction;
        this.damageSource = level.damageSources().explosion(source, getIndirectSourceEntity());
    }

    /** Collects the blocks to break, posts ExplosionEvent.Detonate, then hurts and pushes the entities. */
    public void explode() {
        if (blockInteraction != BlockInteraction.KEEP) {
            // Blocks are chosen by scanning a sphere with the fixed top power of 1.3 × radius,
            // whereas Minecraft casts rays with random power that nearer blocks use up; here a
            // block of resistance 6 needs (6 + 0.3) × 0.3 = 1.89 < 1.3 × radius, so radius above
            // about 1.46.
            int r = Mth.ceil(radius);
            for (int dx = -r; dx <= r; dx++) {
                for (int dy = -r; dy <= r; dy++) {
                    for (int dz = -r; dz <= r; dz++) {
                        BlockPos pos = BlockPos.containing(x + dx, y + dy, z + dz);
                        if (Vec3.atCenterOf(pos).distanceTo(center()) > radius) {
                            continue;
                        }
                        BlockState state = level.getBlockState(pos);
                        // A block resists when its blast resistance is beyond what the power reaches.
                        if (!state.isAir() && state.getDestroySpeed(level, pos) >= 0.0F
                                && (state.getExplosionResistance() + 0.3F) * 0.3F < radius * 1.3F) {
                            toBlow.add(pos);
                        }
                    }
                }
            }
        }
        double reach = radius * 2.0;
        AABB box = new AABB(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1);
        List<Entity> entities = level.getEntities(source, box);
        NeoForge.EVENT_BUS.post(new ExplosionEvent.Detonate(level, this, entities));
        Vec3 center = center();
        for (Entity entity : entities) {
            double dist = Math.sqrt(entity.distanceToSqr(center)) / reach;
            if (dist > 1.0) {
                continue;
            }
            Vec3 push = new Vec3(entity.getX() - x, entity.getEyeY() - y, entity.getZ() - z);
            double len = push.length();
            if (len == 0.0) {
                continue;
            }
            // Impact leaves out how much of the entity the blast can see, which Minecraft
            // multiplies in, so blocks give no cover here.
            double impact = 1.0 - dist;
            entity.hurt(damageSource, (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
            entity.setDeltaMovement(entity.getDeltaMovement().add(push.scale(impact / len)));
        }
    }

    /** Breaks the collected blocks, dropping their loot. */
    public void finalizeExplosion(boolean spawnParticles) {
        // spawnParticles is ignored and no particles or sound are made, unlike Minecraft; blocks
        // also turn to air without its exploded-block callbacks.
        for (BlockPos pos : toBlow) {
            BlockState state = level.getBlockState(pos);
            if (state.isAir()) {
                continue;
            }
            if (level instanceof ServerLevel serverLevel) {
                BlockEntity blockEntity = state.hasBlockEntity() ? level.getBlockEntity(pos) : null;
                LootParams.Builder params = new LootParams.Builder(serverLevel)
                        .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos))
                        .withParameter(LootContextParams.BLOCK_STATE, state)
                        .withParameter(LootContextParams.TOOL, ItemStack.EMPTY)
                        .withOptionalParameter(LootContextParams.BLOCK_ENTITY, blockEntity)
                        .withOptionalParameter(LootContextParams.THIS_ENTITY, source);
                if (blockInteraction == BlockInteraction.DESTROY_WITH_DECAY) {
                    params.withParameter(LootContextParams.EXPLOSION_RADIUS, radius);
                }
                for (ItemStack drop : state.getBlock().getLootTable().getRandomItems(params.create(LootContextParamSets.BLOCK))) {
                    Block.popResource(level, pos, drop);
                }
            }
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    public List<BlockPos> getToBlow() {
        return toBlow;
    }

    public Vec3 center() {
        return new Vec3(x, y, z);
    }

    /** Who caused the explosion: the shooter of a projectile, the source if it is living. */
    public LivingEntity getIndirectSourceEntity() {
        if (source instanceof LivingEntity living) {
            return living;
        }
        if (source instanceof Projectile projectile && projectile.getOwner() instanceof LivingEntity owner) {
            return owner;
        }
        return null;
    }

    public enum BlockInteraction {
        KEEP, DESTROY, DESTROY_WITH_DECAY
    }
}
