/*
 * Permanent burnout level, with the id gifted:permanent_burnout and the message "You are feeling
 * very tired". It holds uses, recovery timer and active penalties through AbstractBurnoutType and
 * uses the same three-field CODEC layout as the other levels, so only the id and message set it
 * apart.
 */
package com.pelvitix.gifted.common.burnout;

import com.pelvitix.gifted.core.burnout.AbstractBurnoutType;
import com.pelvitix.gifted.core.burnout.penalties.AbstractPenalty;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class PermanentBurnoutType extends AbstractBurnoutType<PermanentBurnoutType> {

    /**
     * Requires all three keys; decoding reads the penalty list through PENALTY_CODEC and rebuilds
     * the object through the three-argument constructor.
     */
    public static final Codec<PermanentBurnoutType> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Codec.INT.fieldOf("uses").forGetter(AbstractBurnoutType::getUses),
            Codec.INT.fieldOf("recoveryTimer").forGetter(AbstractBurnoutType::getRecoveryTimer),
            AbstractBurnoutType.PENALTY_CODEC.listOf().fieldOf("activePenalties").forGetter(AbstractBurnoutType::getActivePenalties)
    ).apply(inst, (uses, recoveryTimer, activePenalties) -> new PermanentBurnoutType(uses, recoveryTimer, activePenalties)));


    public PermanentBurnoutType() {
        // Starts with whatever defaults the superclass no-argument constructor sets.
        super();
    }

    public PermanentBurnoutType(int uses, int recoveryTimer, List<AbstractPenalty<?>> abstractPenalties) {
        // The decode path for CODEC; the values go to the superclass unchanged.
        super(uses, recoveryTimer, abstractPenalties);
    }

    @Override
    public ResourceLocation getId() {
        // A fresh ResourceLocation is made per call, so ids must be compared with equals.
        return ResourceLocation.fromNamespaceAndPath("gifted", "permanent_burnout");
    }

    @Override
    public Codec<PermanentBurnoutType> getCodec() {
        return CODEC;
    }

    /**
     * The message is red, and stronger than ModerateBurnoutType's.
     */
    @Override
    public Component getBurnoutMessage() {
        return Component.literal("You are feeling very tired").withStyle(ChatFormatting.RED);
    }
}
