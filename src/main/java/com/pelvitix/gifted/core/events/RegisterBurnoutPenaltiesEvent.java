/*
 * Mod-bus event through which listeners add penalties to the list belonging to one burnout type.
 * The event writes straight into the list it was given, so whoever posted it sees the additions
 * afterwards.
 */
package com.pelvitix.gifted.core.events;

import com.pelvitix.gifted.core.burnout.AbstractBurnoutType;
import com.pelvitix.gifted.core.burnout.penalties.AbstractPenalty;

import java.util.List;
import java.util.function.Supplier;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterBurnoutPenaltiesEvent extends Event implements IModBusEvent {
    private final Supplier<AbstractBurnoutType<?>> burnoutType;
    /**
     * The list must be mutable, because both registerPenalty overloads add to it directly.
     */
    private List<AbstractPenalty<?>> penaltyList;

    public RegisterBurnoutPenaltiesEvent(Supplier<AbstractBurnoutType<?>> burnoutType, List<AbstractPenalty<?>> penaltyList) {
        this.burnoutType = burnoutType;
        this.penaltyList = penaltyList;
    }

    public Supplier<AbstractBurnoutType<?>> getBurnoutType() {
        return burnoutType;
    }

    public void registerPenalty(AbstractPenalty<?> penalty) {
        this.penaltyList.add(penalty);
    }

    public void registerPenalty(List<AbstractPenalty<?>> penalties) {
        this.penaltyList.addAll(penalties);
    }
}
