// Stand-in for Minecraft's Mob: a living entity with mob attributes (no AI goals here).
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        // Runs on both client and server here; Minecraft's Mob registers goals only when the level
        // is not client side.
        registerGoals();
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0).add(Attributes.ATTACK_KNOCKBACK);
    }

    protected void registerGoals() {
    }

    @Override
    public void aiStep() {
        if (getSpeed() == 0.0F) {
            setSpeed((float) getAttributeValue(Attributes.MOVEMENT_SPEED));
        }
        super.aiStep();
    }
}
