/*
 * Base class for a burnout penalty with a fixed selection weight, plus an id and codec used for
 * registry lookup and serialization. It has three hooks that AbstractBurnoutType calls: apply when
 * the penalty is drawn, tick on each tick, and remove on reset.
 */
package com.pelvitix.gifted.core.burnout.penalties;

import com.pelvitix.gifted.core.burnout.AbstractBurnoutType;
import com.mojang.serialization.Codec;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractPenalty<T> {
    /**
     * This is the relative weight for WeightedPenaltyList draws; the chance of a draw is this
     * weight divided by the sum of all weights.
     */
    private final float weight;

    public AbstractPenalty(float weight) {
        this.weight = weight;
    }

    public abstract ResourceLocation getId();

    public abstract Codec<T> getCodec();

    public float getWeight() {
        return weight;
    }

    public abstract T applyPenaltyEffect(Player player, ResourceLocation abilityId, AbstractBurnoutType<?> burnoutType);

    public abstract void tickPenaltyEffect(Player player, ResourceLocation abilityId, AbstractBurnoutType<?> burnoutType);

    public abstract void removePenaltyEffect(Player player, ResourceLocation abilityId, AbstractBurnoutType<?> burnoutType);
}
