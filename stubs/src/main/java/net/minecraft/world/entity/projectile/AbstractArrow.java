// Stand-in for Minecraft's AbstractArrow: a projectile that hurts what it hits by its speed and sticks in blocks.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    private double baseDamage = 2.0;
    protected boolean inGround;
    protected int inGroundTime;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    @Override
    protected double getDefaultGravity() {
        return 0.05;
    }

    @Override
    public void tick() {
        if (inGround) {
            baseTick();
            inGroundTime++;
            if (inGroundTime >= 1200) {
                discard();
            }
            return;
        }
        super.tick();
    }

    @Override
    protected void onHitEntity(Entity target) {
        // No critical bonus, piercing, fire or knockback, unlike Minecraft's arrows.
        float speed = (float) getDeltaMovement().length();
        int damage = Mth.ceil(Mth.clamp(speed * baseDamage, 0.0, Integer.MAX_VALUE));
        Entity owner = getOwner();
        if (target.hurt(damageSources().source(DamageTypes.ARROW, this, owner == null ? this : owner), damage)) {
            discard();
        } else {
            setDeltaMovement(getDeltaMovement().scale(-0.1));
        }
    }

    @Override
    protected void onHitBlock(BlockPos pos, BlockState state) {
        // Minecraft's also plays the arrow's hit-ground sound here.
        setDeltaMovement(Vec3.ZERO);
        inGround = true;
    }
}
