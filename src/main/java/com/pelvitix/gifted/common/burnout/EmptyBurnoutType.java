/*
 * Burnout level that shows no message. Its id is gifted:empty_burnout and its chat text is an
 * empty component. AbstractBurnoutType keeps the use count, recovery timer and active penalties,
 * and CODEC writes and reads them.
 */
package com.pelvitix.gifted.common.burnout;

import com.pelvitix.gifted.core.burnout.AbstractBurnoutType;
import com.pelvitix.gifted.core.burnout.penalties.AbstractPenalty;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class EmptyBurnoutType extends AbstractBurnoutType<EmptyBurnoutType> {

    /**
     * Maps uses, recoveryTimer and activePenalties through the superclass getters. Each is a
     * required fieldOf, so decoding fails if any key is missing. A successful decode builds the
     * object through the three-argument constructor.
     */
    public static final Codec<EmptyBurnoutType> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Codec.INT.fieldOf("uses").forGetter(AbstractBurnoutType::getUses),
            Codec.INT.fieldOf("recoveryTimer").forGetter(AbstractBurnoutType::getRecoveryTimer),
            AbstractBurnoutType.PENALTY_CODEC.listOf().fieldOf("activePenalties").forGetter(AbstractBurnoutType::getActivePenalties)
    ).apply(inst, (uses, recoveryTimer, activePenalties) -> new EmptyBurnoutType(uses, recoveryTimer, activePenalties)));


    public EmptyBurnoutType() {
        super();
    }

    public EmptyBurnoutType(int uses, int recoveryTimer, List<AbstractPenalty<?>> abstractPenalties) {
        super(uses, recoveryTimer, abstractPenalties);
    }

    @Override
    public ResourceLocation getId() {
        // A new ResourceLocation is created on every call, so compare ids with equals, not ==.
        return ResourceLocation.fromNamespaceAndPath("gifted", "empty_burnout");
    }

    @Override
    public Codec<EmptyBurnoutType> getCodec() {
        return CODEC;
    }

    @Override
    public Component getBurnoutMessage() {
        // An empty component carries no text, so this level contributes nothing visible when its
        // message is shown.
        return Component.empty();
    }
}
