/*
 * Gives every MobEffectInstance a CuresModifiable implementation so callers can replace its cure
 * set directly; both methods return the same instance, so the calls can be chained.
 */
package com.pelvitix.gifted.common.mixin;

import com.pelvitix.gifted.core.CuresModifiable;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.effect.MobEffectInstance;
import net.neoforged.neoforge.common.EffectCure;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(MobEffectInstance.class)
public class MobEffectInstanceMixin implements CuresModifiable {

    /**
     * Stores the given set object itself, so later changes to the caller's set also show up in
     * this effect.
     */
    @Override
    public MobEffectInstance setCures(Set<EffectCure> newCures) {
        ((MobEffectInstance)(Object)this).cures = newCures;
        return (MobEffectInstance)(Object)this;
    }

    /**
     * A fresh, empty, mutable set, so no EffectCure is listed for this effect.
     */
    @Override
    public MobEffectInstance noCures() {
        ((MobEffectInstance)(Object)this).cures = new HashSet<>();
        return (MobEffectInstance)(Object)this;
    }
}
