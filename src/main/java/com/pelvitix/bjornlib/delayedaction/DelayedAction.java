package com.pelvitix.bjornlib.delayedaction;

import java.util.function.Consumer;

/**
 * Code run on the server after a number of ticks. Once its timer has run out the code runs on
 * every tick until it marks the action to remove, so code meant to run once ends with
 * markToRemove(). Queue it in DelayedActionManager.delayedActions.
 */
public class DelayedAction {

    /**
     * Set to drop the action from the queue after its current run.
     */
    public boolean markRemove;
    private int timer;
    /**
     * Does nothing by default, so an action given no code runs forever unless something marks it.
     */
    private Consumer<DelayedAction> delayedCode = action -> {};

    /**
     * Sets the delay in ticks; the code runs on the tick the timer reaches 0.
     */
    public DelayedAction setTimer(int ticks) {
        this.timer = ticks;
        return this;
    }

    /**
     * Sets the delay in seconds, at 20 ticks a second.
     */
    public DelayedAction setTimerInSeconds(int seconds) {
        // 3 seconds gives 60 ticks.
        return setTimer(seconds * 20);
    }

    /**
     * The code to run; it receives this action, to mark it to remove.
     */
    public DelayedAction setDelayedCode(Consumer<DelayedAction> delayedCode) {
        this.delayedCode = delayedCode;
        return this;
    }

    public void markToRemove() {
        this.markRemove = true;
    }

    /**
     * One tick: counts the timer down and, once it has run out, runs the code.
     */
    public void tick() {
        // With setTimer(3) the code first runs on the third tick. A timer of 0 or less runs it on
        // the first tick.
        if (timer > 0) {
            timer--;
        }
        // Once marked, the code does not run again, even before the manager drops the action.
        if (timer <= 0 && !markRemove) {
            delayedCode.accept(this);
        }
    }
}
