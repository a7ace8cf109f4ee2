package com.pelvitix.bjornlib.neo.delayedaction;

import com.pelvitix.bjornlib.delayedaction.DelayedAction;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Ticks the queued delayed actions once per server tick.
 */
@EventBusSubscriber(modid = "bjornlib", bus = EventBusSubscriber.Bus.GAME)
public class DelayedActionManager {

    /**
     * The queue. Actions may be added from anywhere, also from inside a running action; an action
     * added during a tick is first ticked on the next one.
     */
    public static final List<DelayedAction> delayedActions = new CopyOnWriteArrayList<>();

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Post runs after the server's own tick work.
        tick();
    }

    /**
     * Ticks every queued action, then drops those marked to remove.
     */
    public static void tick() {
        // The copy-on-write list iterates a snapshot, so actions added here wait until the next
        // tick.
        for (DelayedAction action : delayedActions) {
            action.tick();
        }
        // Dropped only after all actions have run, so an action marked mid-loop still finishes its
        // run.
        delayedActions.removeIf(action -> action.markRemove);
    }
}
