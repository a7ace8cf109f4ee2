// Stand-in for playerAnimator's ModifierLayer: one animation slot with a chain of modifiers in front of it.
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.api.layered.modifier.AbstractFadeModifier;
import dev.kosmx.playerAnim.api.layered.modifier.AbstractModifier;
import dev.kosmx.playerAnim.core.util.Vec3f;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class ModifierLayer<T extends IAnimation> implements IAnimation {
    private final List<AbstractModifier> modifiers = new ArrayList<>();
    @Nullable
    private T animation;

    public ModifierLayer() {
        this(null);
    }

    public ModifierLayer(@Nullable T animation, AbstractModifier... modifiers) {
        this.animation = animation;
        this.modifiers.addAll(List.of(modifiers));
        relink();
    }

    @Nullable
    public T getAnimation() {
        return animation;
    }

    public void setAnimation(@Nullable T animation) {
        this.animation = animation;
        relink();
    }

    /** Switches to the new animation at once; the fade blends from the old one while it runs. */
    public void replaceAnimationWithFade(AbstractFadeModifier fadeModifier, @Nullable T newAnimation) {
        if (animation != null && animation.isActive()) {
            fadeModifier.setBeginAnimation(animation);
            addModifierLast(fadeModifier);
        }
        setAnimation(newAnimation);
    }

    public void addModifier(AbstractModifier modifier, int index) {
        modifiers.add(index, modifier);
        relink();
    }

    public void addModifierLast(AbstractModifier modifier) {
        modifiers.add(modifier);
        relink();
    }

    private void relink() {
        for (int i = 0; i < modifiers.size(); i++) {
            modifiers.get(i).setAnim(i + 1 < modifiers.size() ? modifiers.get(i + 1) : animation);
        }
    }

    @Override
    public void tick() {
        // Every modifier and the animation are ticked one by one here, and only finished fade
        // modifiers are dropped afterwards; playerAnimator first drops any modifier whose
        // canRemove is true, then ticks only the first modifier, or the animation when there is
        // none.
        for (AbstractModifier modifier : List.copyOf(modifiers)) {
            modifier.tick();
        }
        if (animation != null) {
            animation.tick();
        }
        if (modifiers.removeIf(modifier -> modifier instanceof AbstractFadeModifier fade && fade.isFinished())) {
            relink();
        }
    }

    @Override
    public boolean isActive() {
        if (!modifiers.isEmpty()) {
            return modifiers.get(0).isActive();
        }
        return animation != null && animation.isActive();
    }

    @Override
    public Vec3f get3DTransform(String modelName, TransformType type, float tickDelta, Vec3f value0) {
        if (!modifiers.isEmpty()) {
            return modifiers.get(0).get3DTransform(modelName, type, tickDelta, value0);
        }
        return animation == null ? value0 : animation.get3DTransform(modelName, type, tickDelta, value0);
    }

    @Override
    public void setupAnim(float tickDelta) {
        if (!modifiers.isEmpty()) {
            modifiers.get(0).setupAnim(tickDelta);
        } else if (animation != null) {
            animation.setupAnim(tickDelta);
        }
    }
}
