/*
 * Base class for per-ability burnout tracking: it counts uses, runs a recovery countdown and holds
 * the penalties currently in force. addUses and setUses record uses and restart the countdown at
 * 5000. applyPenaltyIfPossible turns the use count into a risk. On success, applyBurnoutPenalty
 * draws a weighted random penalty, posts PenaltyEvent.Added and keeps the penalty if its id is
 * new. Each tick call counts the timer down and lets active penalties tick; when the timer reaches
 * zero, uses reset and every penalty is removed. PENALTY_CODEC stores penalties as compound tags
 * keyed by an id field.
 */
package com.pelvitix.gifted.core.burnout;

import com.pelvitix.gifted.core.burnout.penalties.AbstractPenalty;
import com.pelvitix.gifted.core.burnout.penalties.WeightedPenaltyList;
import com.pelvitix.gifted.core.events.PenaltyEvent;
import com.pelvitix.gifted.core.registry.BurnoutPenaltyRegistry;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;

public abstract class AbstractBurnoutType<T> {
    public int uses;
    /**
     * Zero means no recovery is pending; tickRecoveryTime only counts down positive values.
     */
    public int recoveryTimer = 0;
    public List<AbstractPenalty<?>> activePenalties = new ArrayList<>();

    public int getUses() {
        return uses;
    }

    public void setUses(int uses) {
        this.uses = uses;
        // Any change to the use count restarts the recovery countdown.
        setRecoveryTimer(5000);
    }

    public void setRecoveryTimer(int recoveryTimer) {
        this.recoveryTimer = recoveryTimer;
    }

    public int getRecoveryTimer() {
        return recoveryTimer;
    }

    public List<AbstractPenalty<?>> getActivePenalties() {
        return activePenalties;
    }

    public void tick(Player player, ResourceLocation abilityId) {
        this.tickRecoveryTime(player, abilityId);
        this.tickPenalties(player, abilityId);
    }

    public void tickRecoveryTime(Player player, ResourceLocation abilityId) {
        if (recoveryTimer > 0) {
            // The pre-decrement makes the reset fire once, on the call where the timer reaches
            // zero. For example, from 1 it drops to 0 and clears uses and penalties.
            if (--recoveryTimer == 0) {
                uses = 0;
                removeAllBurnoutPenalty(player, abilityId);
            }
        }
    }

    public void tickPenalties(Player player, ResourceLocation abilityId) {
        activePenalties.forEach(penalty -> penalty.tickPenaltyEffect(player, abilityId, this));
    }

    public void applyPenaltyIfPossible(Player player, float risk, float tier, ResourceLocation abilityId) {
        // Risk grows as uses to the power 1.5 times the risk factor; for example, 4 uses at risk 2
        // gives 8 * 2 = 16.
        float burnoutRisk = (float) (Math.pow(uses, 1.5) * risk);
        Random random = new Random();
        // The value is drawn from [30*tier, 1000), so higher tiers raise the floor. At tier 1 the
        // floor is 30, and the risk of 16 above never passes. nextFloat(origin, bound) throws if
        // 30*tier reaches 1000.
        float randomValue = random.nextFloat(30f * tier, 1000f);

        // The >= 1000 branch makes a penalty attempt certain once the risk reaches the top of the
        // draw range.
        if (randomValue <= burnoutRisk || burnoutRisk >= 1000) {
            this.applyBurnoutPenalty(player, abilityId);

            // The chat message (overlay false) is shown on every attempt, even when the event is
            // cancelled or the penalty was already active.
            player.displayClientMessage(getBurnoutMessage(), false);
        }
    }

    public void addUses() {
        uses++;
        setRecoveryTimer(5000);
    }

    public AbstractBurnoutType() {
    }

    public AbstractBurnoutType(int uses, int recoveryTimer, List<AbstractPenalty<?>> activePenalties) {
        this.uses = uses;
        this.recoveryTimer = recoveryTimer;
        // The list is copied into a new ArrayList, so this instance owns its own mutable list.
        this.activePenalties = new ArrayList<>(activePenalties);
    }

    public abstract ResourceLocation getId();

    public WeightedPenaltyList getWeightedPenaltyList() {
        WeightedPenaltyList list = new WeightedPenaltyList();
        // addPenalties clears the list first, so it holds only the registry penalties for this
        // type's id.
        list.addPenalties(BurnoutPenaltyRegistry.getPenaltiesForType(getId()));

        return list;
    }

    public abstract Codec<T> getCodec();

    /**
     * Each penalty is stored as a compound with an id string. Decoding looks up that id's codec in
     * BurnoutPenaltyRegistry and parses the whole tag. It throws if the id has no codec or if
     * parsing fails.
     */
    public static final Codec<AbstractPenalty<?>> PENALTY_CODEC = CompoundTag.CODEC.xmap(
            tag -> {
                ResourceLocation id = ResourceLocation.parse(tag.getString("id"));
                Codec<AbstractPenalty<?>> codec = BurnoutPenaltyRegistry.getCodec(id);
                if (codec == null)
                    throw new IllegalStateException("No Penalty Codec was found for id: " + id);
                return codec.parse(NbtOps.INSTANCE, tag).result().orElseThrow();
            },
            penalty -> {
                CompoundTag tag = new CompoundTag();
                tag.putString("id", penalty.getId().toString());

                Codec<AbstractPenalty<?>> codec = BurnoutPenaltyRegistry.getCodec(penalty.getId());
                if (codec == null)
                    throw new IllegalStateException("No Penalty Codec was found for id: " + penalty.getId());
                // Encoded fields are merged into the tag beside id; a non-compound result or a
                // failed encode leaves only the id.
                codec.encodeStart(NbtOps.INSTANCE, penalty).result().ifPresent(extraTag -> {
                    if (extraTag instanceof CompoundTag compoundTag)
                        tag.merge(compoundTag);
                });
                return tag;
            }
    );

    public abstract Component getBurnoutMessage();

    public void applyBurnoutPenalty(Player player, ResourceLocation abilityId) {
        // The penalty is drawn by weight from a list rebuilt from the registry on each call.
        AbstractPenalty<?> penalty = this.getWeightedPenaltyList().getRandomPenalty();

        PenaltyEvent.Added event = new PenaltyEvent.Added(player, penalty);
        NeoForge.EVENT_BUS.post(event);
        // A cancelled Added event stops the penalty from being applied or recorded.
        if (!event.isCanceled()) {
            // Only one penalty per id is active at a time; drawing an id that is already active
            // does nothing.
            if (activePenalties.stream().filter(p -> p.getId().equals(penalty.getId())).toList().isEmpty()) {
                AbstractPenalty<?> penaltyResult = (AbstractPenalty<?>) penalty.applyPenaltyEffect(player, abilityId, this);
                // When applyPenaltyEffect returns null, the penalty is not tracked, so it is never
                // ticked or removed.
                if (penaltyResult != null)
                    activePenalties.add(penalty);
            }
        }
    }

    public void removeAllBurnoutPenalty(Player player, ResourceLocation abilityId) {
        for (AbstractPenalty<?> penalty : activePenalties) {
            PenaltyEvent.Removed event = new PenaltyEvent.Removed(player, penalty);
            NeoForge.EVENT_BUS.post(event);
            // Cancelling Removed skips the effect removal, but the clear below still drops the
            // penalty from the list.
            if (!event.isCanceled()) {
                penalty.removePenaltyEffect(player, abilityId, this);
            }
        }
        activePenalties.clear();
    }
}
