// Stand-in for Minecraft's ProjectileDeflection: how an entity turns a projectile away when hit.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;

/**
 * Lacks Minecraft's aim and momentum deflections; only NONE and REVERSE exist.
 */
@FunctionalInterface
public interface ProjectileDeflection {
    ProjectileDeflection NONE = (projectile, entity, random) -> {
    };
    ProjectileDeflection REVERSE = (projectile, entity, random) -> {
        float spin = 170.0F + random.nextFloat() * 20.0F;
        projectile.setDeltaMovement(projectile.getDeltaMovement().scale(-0.5));
        projectile.setYRot(projectile.getYRot() + spin);
        projectile.yRotO += spin;
        projectile.hasImpulse = true;
    };

    void deflect(Projectile projectile, @Nullable Entity entity, RandomSource random);
}
