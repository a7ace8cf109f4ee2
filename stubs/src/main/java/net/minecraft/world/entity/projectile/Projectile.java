// Stand-in for Minecraft's Projectile: an entity flying by its motion that hits entities or blocks.
package net.minecraft.world.entity.projectile;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private Entity cachedOwner;
    @Nullable
    private Entity lastDeflectedBy;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    @Nullable
    public Entity getOwner() {
        // Returns only the cached entity; Minecraft's looks the owner up by its UUID when the
        // cache is empty.
        return cachedOwner;
    }

    protected boolean canHitEntity(Entity target) {
        if (target.isSpectator() || !target.isAlive() || !target.isPickable()) {
            return false;
        }
        Entity owner = getOwner();
        // Never hits its owner; Minecraft's may once the projectile has left the owner's box.
        return owner == null || (target != owner && target != lastDeflectedBy);
    }

    /** Flies one tick: the first entity in the way is hit (or deflects it), a solid block stops it. */
    @Override
    public void tick() {
        super.tick();
        Vec3 motion = getDeltaMovement();
        AABB sweep = getBoundingBox().expandTowards(motion).inflate(0.3);
        Entity hit = null;
        double best = Double.MAX_VALUE;
        List<Entity> candidates = level().getEntities(this, sweep, this::canHitEntity);
        for (Entity candidate : candidates) {
            double distance = candidate.distanceToSqr(this);
            if (distance < best) {
                best = distance;
                hit = candidate;
            }
        }
        if (hit != null && !level().isClientSide()) {
            ProjectileDeflection deflection = hit.deflection(this);
            if (deflection != ProjectileDeflection.NONE) {
                deflection.deflect(this, hit, random);
                lastDeflectedBy = hit;
                onDeflection(hit);
            } else {
                onHitEntity(hit);
            }
            if (isRemoved()) {
                return;
            }
            motion = getDeltaMovement();
        }
        applyGravity();
        move(MoverType.SELF, getDeltaMovement());
        if (horizontalCollision || verticalCollision) {
            onHitBlock(blockPosition(), level().getBlockState(blockPosition()));
        } else {
            setDeltaMovement(getDeltaMovement().scale(0.99));
        }
    }

    protected void onDeflection(@Nullable Entity entity) {
    }

    protected void onHitEntity(Entity target) {
    }

    protected void onHitBlock(BlockPos pos, BlockState state) {
        setDeltaMovement(Vec3.ZERO);
    }

    @Override
    public void copyStateTo(Entity twin) {
        super.copyStateTo(twin);
        if (twin instanceof Projectile other) {
            other.ownerUUID = ownerUUID;
            other.cachedOwner = cachedOwner == null ? null : standin.Host.get().twin(cachedOwner);
        }
    }
}
