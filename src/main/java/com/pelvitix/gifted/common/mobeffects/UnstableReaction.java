/*
 * A mob effect that sets its target on fire for 8 seconds when added, when applied instantly, and
 * every 40 ticks while it lasts, so repeated ignition keeps the target burning.
 */
package com.pelvitix.gifted.common.mobeffects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

public class UnstableReaction extends MobEffect {
    public UnstableReaction(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
    }

    @Override
    public void onEffectAdded(LivingEntity entityLiving, int pAmplifier) {
        super.onEffectAdded(entityLiving, pAmplifier);
        entityLiving.igniteForSeconds(8F);
    }

    /**
     * Triggers when the remaining duration is divisible by 40.
     */
    public boolean shouldApplyEffectTickThisTick(int pDuration, int pAmplifier) {
        int interval = 40;
        if (interval > 0) {
            return pDuration % interval == 0;
        } else {
            return true;
        }
    }

    @Override
    public void applyInstantenousEffect(@Nullable Entity pSource, @Nullable Entity pIndirectSource, LivingEntity livingEntity, int pAmplifier, double pHealth) {
        super.applyInstantenousEffect(pSource, pIndirectSource, livingEntity, pAmplifier, pHealth);
        livingEntity.igniteForSeconds(8F);

    }

    /**
     * Returns true so the effect stays active after each tick.
     */
    public boolean applyEffectTick(LivingEntity livingEntity, int pAmplifier) {
        livingEntity.igniteForSeconds(8F);
        return true;
    }

    /**
     * Reports the effect as instantaneous, so callers that check this flag use
     * applyInstantenousEffect, which also ignites.
     */
    @Override
    public boolean isInstantenous() {
        return true;
    }
}
