/*
 * Cancellable events posted around burnout penalties: Added before a drawn penalty is applied, and
 * Removed before a penalty's effect is removed during reset. Cancelling Added prevents the penalty
 * entirely. Cancelling Removed only skips the effect removal, because the burnout type still drops
 * the penalty from its list.
 */
package com.pelvitix.gifted.core.events;

import com.pelvitix.gifted.core.burnout.penalties.AbstractPenalty;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

import org.jetbrains.annotations.ApiStatus;

public class PenaltyEvent extends Event implements ICancellableEvent {
    private final AbstractPenalty<?> penalty;
    private final Player player;

    public PenaltyEvent(Player player, AbstractPenalty<?> penalty) {
        this.penalty = penalty;
        this.player = player;
    }

    public AbstractPenalty<?> getPenalty() {
        return penalty;
    }

    public Player getPlayer() {
        return player;
    }

    public static class Added extends PenaltyEvent {
        /**
         * Marked internal because the burnout code, not listeners, is meant to construct it.
         */
        @ApiStatus.Internal
        public Added(Player player, AbstractPenalty<?> penalty) {
            super(player, penalty);
        }
    }

    public static class Removed extends PenaltyEvent {
        @ApiStatus.Internal
        public Removed(Player player, AbstractPenalty<?> penalty) {
            super(player, penalty);
        }
    }
}
