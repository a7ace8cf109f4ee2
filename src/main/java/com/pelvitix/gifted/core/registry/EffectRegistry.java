/*
 * Registers four mob effects under the gifted namespace, each built lazily from its supplier so
 * the effect classes are only constructed when the register is populated.
 */
package com.pelvitix.gifted.core.registry;

import com.pelvitix.gifted.common.mobeffects.Hallucinations;
import com.pelvitix.gifted.common.mobeffects.LossOfControl;
import com.pelvitix.gifted.common.mobeffects.TeleportSickness;
import com.pelvitix.gifted.common.mobeffects.UnstableReaction;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class EffectRegistry {

    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(Registries.MOB_EFFECT, "gifted");

    /**
     * The category sets how the game classes the effect; TELEPORT_SICKNESS and UNSTABLE_REACTION
     * are harmful, the other two neutral. The integer goes unchanged to each effect's own
     * constructor.
     */
    public static final DeferredHolder<MobEffect, MobEffect> TELEPORT_SICKNESS = EFFECTS.register("teleport_sickness", () -> new TeleportSickness(MobEffectCategory.HARMFUL, 10364848));
    public static final DeferredHolder<MobEffect, MobEffect> LOSS_OF_CONTROL = EFFECTS.register("loss_of_control", () -> new LossOfControl(MobEffectCategory.NEUTRAL, 8081024));
    /**
     * Holders stay unbound until registration, so calling get() on them earlier fails.
     */
    public static final DeferredHolder<MobEffect, MobEffect> HALLUCINATIONS = EFFECTS.register("hallucinations", () -> new Hallucinations(MobEffectCategory.NEUTRAL, 6696293));
    public static final DeferredHolder<MobEffect, MobEffect> UNSTABLE_REACTION = EFFECTS.register("unstable_reaction", () -> new UnstableReaction(MobEffectCategory.HARMFUL, 14372912));
}
