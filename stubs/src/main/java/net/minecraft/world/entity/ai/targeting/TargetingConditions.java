// Stand-in for Minecraft's TargetingConditions: a filter for which living entities may be targeted.
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {
    private final boolean isCombat;
    private double range = -1.0;
    private boolean checkLineOfSight = true;
    @Nullable
    private Predicate<LivingEntity> selector;

    private TargetingConditions(boolean isCombat) {
        this.isCombat = isCombat;
    }

    public static TargetingConditions forNonCombat() {
        return new TargetingConditions(false);
    }

    public boolean test(@Nullable LivingEntity source, LivingEntity target) {
        if (source == target || !target.isAlive() || target.isSpectator()) {
            return false;
        }
        if (selector != null && !selector.test(target)) {
            return false;
        }
        if (source == null) {
            return !isCombat || !target.isInvulnerable();
        }
        if (isCombat && target.isInvulnerable()) {
            return false;
        }
        if (range > 0.0 && source.distanceToSqr(target) > range * range) {
            return false;
        }
        // Line of sight is checked only for combat here; Minecraft checks it for any mob source.
        return !isCombat || !checkLineOfSight || source.hasLineOfSight(target);
    }
}
