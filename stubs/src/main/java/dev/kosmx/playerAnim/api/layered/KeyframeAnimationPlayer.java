// Stand-in for playerAnimator's KeyframeAnimationPlayer: plays a keyframe animation tick by tick.
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.api.firstPerson.FirstPersonConfiguration;
import dev.kosmx.playerAnim.api.firstPerson.FirstPersonMode;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.core.util.Vec3f;

public class KeyframeAnimationPlayer implements IAnimation {
    private final KeyframeAnimation data;
    private int currentTick;
    private boolean isRunning = true;
    private FirstPersonMode firstPersonMode = FirstPersonMode.NONE;
    private FirstPersonConfiguration firstPersonConfiguration = new FirstPersonConfiguration();

    public KeyframeAnimationPlayer(KeyframeAnimation data) {
        this(data, 0);
    }

    public KeyframeAnimationPlayer(KeyframeAnimation data, int startTick) {
        this.data = data;
        this.currentTick = startTick;
    }

    /** Advances one tick: a looping animation jumps back to its return tick, any other stops at its stop tick. */
    @Override
    public void tick() {
        if (!isRunning) {
            return;
        }
        currentTick++;
        if (data.isInfinite() && currentTick > data.getEndTick()) {
            currentTick = data.getReturnToTick();
        }
        if (!data.isInfinite() && currentTick >= data.getStopTick()) {
            isRunning = false;
        }
    }

    @Override
    public boolean isActive() {
        return isRunning;
    }

    public KeyframeAnimation getData() {
        return data;
    }

    @Override
    public Vec3f get3DTransform(String modelName, TransformType type, float tickDelta, Vec3f value0) {
        return data.sample(modelName, type, currentTick + tickDelta, value0);
    }

    @Override
    public void setupAnim(float tickDelta) {
    }

    /**
     * The mode and configuration set here are never read in this stub; playerAnimator's player
     * returns them from getFirstPersonMode and getFirstPersonConfiguration.
     */
    public KeyframeAnimationPlayer setFirstPersonMode(FirstPersonMode firstPersonMode) {
        this.firstPersonMode = firstPersonMode;
        return this;
    }

    public KeyframeAnimationPlayer setFirstPersonConfiguration(FirstPersonConfiguration firstPersonConfiguration) {
        this.firstPersonConfiguration = firstPersonConfiguration;
        return this;
    }
}
