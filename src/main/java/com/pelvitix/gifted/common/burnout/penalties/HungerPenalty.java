/*
 * Defines a burnout penalty that drains a player's food while it is active by adding exhaustion at
 * a fixed interval. The codec stores only the weight inherited from AbstractPenalty, and getId and
 * getCodec identify the penalty to code that serializes it. Applying and removing change nothing,
 * so all of the effect comes from tickPenaltyEffect.
 */
package com.pelvitix.gifted.common.burnout.penalties;

import com.pelvitix.gifted.core.burnout.AbstractBurnoutType;
import com.pelvitix.gifted.core.burnout.penalties.AbstractPenalty;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class HungerPenalty extends AbstractPenalty<HungerPenalty> {

    public static final Codec<HungerPenalty> CODEC = RecordCodecBuilder.create((inst) -> inst.group(
            Codec.FLOAT.fieldOf("weight").forGetter(AbstractPenalty::getWeight)
    ).apply(inst, HungerPenalty::new));


    public HungerPenalty(float weight) {
        super(weight);
    }

    @Override
    public ResourceLocation getId() {
        return ResourceLocation.fromNamespaceAndPath("gifted", "hunger_penalty");
    }

    @Override
    public Codec<HungerPenalty> getCodec() {
        return CODEC;
    }

    @Override
    public HungerPenalty applyPenaltyEffect(Player player, ResourceLocation abilityId, AbstractBurnoutType<?> burnoutType) {
        // Applying has no immediate effect; all of the penalty's work happens in
        // tickPenaltyEffect. Returning this marks the penalty active.
        return this;
    }

    @Override
    public void tickPenaltyEffect(Player player, ResourceLocation abilityId, AbstractBurnoutType<?> burnoutType) {
        // Fires only on ticks whose count is a multiple of 20, so across ticks 0 to 99 it adds
        // exhaustion at 0, 20, 40, 60 and 80, which is 10.0 in total.
        if(player.tickCount % 20 == 0){
            player.causeFoodExhaustion(2.0f);
        }
    }

    /**
     * There is nothing to undo, because the exhaustion already added is not tracked anywhere.
     */
    @Override
    public void removePenaltyEffect(Player player, ResourceLocation abilityId, AbstractBurnoutType<?> burnoutType) {
    }


}
