package com.pelvitix.gifted.client;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.api.layered.modifier.AdjustmentModifier;
import dev.kosmx.playerAnim.core.util.Vec3f;

import java.util.Optional;
import java.util.function.BiFunction;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * An AdjustmentModifier whose source also gets the frame's partial tick, so part adjustments can
 * interpolate between ticks.
 */
@OnlyIn(Dist.CLIENT)
public class GiftedAdjustmentModifier extends AdjustmentModifier {

    /**
     * The partial tick of the transform being computed, read by the source passed to the parent.
     */
    private final float[] partialTick;

    public GiftedAdjustmentModifier(BiFunction<String, Float, Optional<PartModifier>> source) {
        // The array is shared by the source lambda and this object. The lambda is built before
        // super() and cannot reach fields.
        this(source, new float[1]);
    }

    private GiftedAdjustmentModifier(BiFunction<String, Float, Optional<PartModifier>> source, float[] partialTick) {
        // Reads the slot that get3DTransform fills just before calling up.
        super(modelName -> source.apply(modelName, partialTick[0]));
        this.partialTick = partialTick;
    }

    @Override
    public Vec3f get3DTransform(String modelName, TransformType type, float tickDelta, Vec3f value0) {
        // Stored before super runs, so the source sees the delta of this call.
        this.partialTick[0] = tickDelta;
        return super.get3DTransform(modelName, type, tickDelta, value0);
    }
}
