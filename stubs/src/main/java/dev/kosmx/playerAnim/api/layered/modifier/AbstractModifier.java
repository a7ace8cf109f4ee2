// Stand-in for playerAnimator's AbstractModifier: wraps the animation (or next modifier) below it in a layer.
package dev.kosmx.playerAnim.api.layered.modifier;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.core.util.Vec3f;

import javax.annotation.Nullable;

public abstract class AbstractModifier implements IAnimation {
    @Nullable
    protected IAnimation anim;

    public void setAnim(@Nullable IAnimation anim) {
        this.anim = anim;
    }

    @Override
    public boolean isActive() {
        return anim != null && anim.isActive();
    }

    /** Ticks this modifier's own state only; the layer ticks the animation itself. */
    @Override
    public void tick() {
    }

    @Override
    public Vec3f get3DTransform(String modelName, TransformType type, float tickDelta, Vec3f value0) {
        return anim == null ? value0 : anim.get3DTransform(modelName, type, tickDelta, value0);
    }

    @Override
    public void setupAnim(float tickDelta) {
        if (anim != null) {
            anim.setupAnim(tickDelta);
        }
    }
}
