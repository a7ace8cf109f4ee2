package com.pelvitix.gifted.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.pelvitix.gifted.core.registry.SerumRegistry;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

import org.junit.jupiter.api.Test;

import standin.Host;

/**
 * The mixins are applied at class load: serums, which cast effect instances to CuresModifiable,
 * can be built.
 */
class MobEffectInstanceMixinTest {

    @Test
    void effectInstancesAreCuresModifiableAndSerumsBuild() {
        Host.start();

        assertInstanceOf(CuresModifiable.class, new MobEffectInstance(MobEffects.CONFUSION, 20));
        assertEquals("phase_shift_serum", SerumRegistry.PHASE_SHIFT.get().id().getPath());
    }
}
