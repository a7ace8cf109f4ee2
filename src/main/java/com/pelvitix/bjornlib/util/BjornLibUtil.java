package com.pelvitix.bjornlib.util;

import java.util.List;
import java.util.Optional;
import java.util.Random;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Small helpers shared by both sides.
 */
public class BjornLibUtil {

    private static final Random RANDOM = new Random();

    /**
     * True with the given chance in percent: probably(45.0) is true 45 times in 100.
     */
    public static boolean probably(double percent) {
        // nextDouble is in [0, 1), so 0 percent is never true and 100 percent is always true.
        return RANDOM.nextDouble() * 100.0 < percent;
    }

    /**
     * The entity the player is looking at: the nearest one whose hitbox, grown by margin on every
     * side, is crossed by the look ray from the eyes within range blocks. The player itself and
     * spectators are never returned.
     */
    public static Optional<Entity> getTargetedEntity(Player player, double range, double margin) {
        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getViewVector(1.0F);
        Vec3 end = eye.add(look.scale(range));
        // Padded by 1 plus margin so entities whose grown hitbox reaches the ray near the box's
        // edges are still gathered.
        AABB searchBox = new AABB(eye, end).inflate(1.0 + margin);
        List<Entity> candidates = player.level().getEntities(player, searchBox, entity -> !entity.isSpectator() && entity.isPickable());

        Entity nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (Entity entity : candidates) {
            AABB hitbox = entity.getBoundingBox().inflate(margin);
            // An eye inside the hitbox counts as a hit at distance 0; clip finds no entry point
            // from inside.
            Optional<Vec3> hit = hitbox.contains(eye) ? Optional.of(eye) : hitbox.clip(eye, end);
            if (hit.isPresent()) {
                // Squared distances are enough to find the nearest.
                double distance = eye.distanceToSqr(hit.get());
                if (distance < nearestDistance) {
                    nearest = entity;
                    nearestDistance = distance;
                }
            }
        }
        return Optional.ofNullable(nearest);
    }
}
