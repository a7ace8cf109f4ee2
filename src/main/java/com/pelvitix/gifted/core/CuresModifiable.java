/*
 * Contract for replacing or clearing the set of cures on an effect, returning a MobEffectInstance.
 */
package com.pelvitix.gifted.core;

import java.util.Set;

import net.minecraft.world.effect.MobEffectInstance;
import net.neoforged.neoforge.common.EffectCure;

public interface CuresModifiable {
    MobEffectInstance setCures(Set<EffectCure> cures);
    MobEffectInstance noCures();
}
