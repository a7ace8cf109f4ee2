// Stand-in for playerAnimator's AbstractFadeModifier: blends from the previous animation into the new one over some ticks.
package dev.kosmx.playerAnim.api.layered.modifier;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.core.util.Vec3f;

import javax.annotation.Nullable;

public abstract class AbstractFadeModifier extends AbstractModifier {
    protected final int length;
    protected int time;
    @Nullable
    private IAnimation beginAnimation;

    protected AbstractFadeModifier(int length) {
        this.length = length;
    }

    public static AbstractFadeModifier functionalFadeIn(int length, EasingFunction easing) {
        return new AbstractFadeModifier(length) {
            @Override
            protected float getAlpha(String modelName, TransformType type, float progress) {
                return easing.ease(modelName, type, progress);
            }
        };
    }

    /** Weight of the new animation (0: only the old one, 1: only the new one) at the given progress 0..1. */
    protected abstract float getAlpha(String modelName, TransformType type, float progress);

    public void setBeginAnimation(@Nullable IAnimation beginAnimation) {
        this.beginAnimation = beginAnimation;
    }

    @Override
    public void tick() {
        if (beginAnimation != null) {
            beginAnimation.tick();
        }
        time++;
    }

    /** Stand-in query: true once the fade has run its length. */
    public boolean isFinished() {
        return time >= length;
    }

    @Override
    public boolean isActive() {
        // This stub keeps the fade active until its length runs out, even with nothing left to
        // play; playerAnimator counts it active only while the wrapped or starting animation is.
        return !isFinished() || super.isActive();
    }

    @Override
    public Vec3f get3DTransform(String modelName, TransformType type, float tickDelta, Vec3f value0) {
        Vec3f target = super.get3DTransform(modelName, type, tickDelta, value0);
        if (isFinished() || length <= 0) {
            return target;
        }
        Vec3f begin = beginAnimation != null && beginAnimation.isActive() ? beginAnimation.get3DTransform(modelName, type, tickDelta, value0) : value0;
        float alpha = getAlpha(modelName, type, Math.min(1.0F, (time + tickDelta) / length));
        return begin.scale(1.0F - alpha).add(target.scale(alpha));
    }

    @FunctionalInterface
    public interface EasingFunction {
        float ease(String modelName, TransformType type, float value);
    }
}
