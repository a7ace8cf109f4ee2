package com.pelvitix.gifted.common.mobeffects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * Effect that throws the affected entity to a random spot nearby, as a failed phase shift does.
 */
public class TeleportSickness extends MobEffect {
    public TeleportSickness(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
    }

    @Override
    public void onEffectAdded(LivingEntity entityLiving, int pAmplifier) {
        super.onEffectAdded(entityLiving, pAmplifier);

        // This runs once when the effect is added, not every tick, so a long duration does not
        // teleport again.
        randomTeleport(entityLiving);
    }

    /**
     * Runs on the server only. It tries up to 16 random spots within 8 blocks on each axis and
     * stops at the first one with ground below and room to stand.
     */
    private void randomTeleport(LivingEntity livingEntity) {
        if (!livingEntity.level().isClientSide) {
            for (int tries = 0; tries < 16; tries++) {
                // The x and z offsets range from -8 to 8 blocks; y moves in whole steps from -8 to
                // 7.
                double x = livingEntity.getX() + (livingEntity.getRandom().nextDouble() - 0.5D) * 16.0D;
                double y = livingEntity.getY() + (livingEntity.getRandom().nextInt(16) - 8);
                double z = livingEntity.getZ() + (livingEntity.getRandom().nextDouble() - 0.5D) * 16.0D;
                // This returns false without moving when the spot has no ground or room, and the
                // loop tries again. True broadcasts the teleport to clients.
                if (livingEntity.randomTeleport(x, y, z, true)) {
                    return;
                }
            }
        }
    }
}
