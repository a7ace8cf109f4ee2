// Stand-in for playerAnimator's AdjustmentModifier: adds a per-part rotation/offset to the animation below it.
package dev.kosmx.playerAnim.api.layered.modifier;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.core.util.Vec3f;

import java.util.Optional;
import java.util.function.Function;

public class AdjustmentModifier extends AbstractModifier {
    public boolean enabled = true;
    protected final Function<String, Optional<PartModifier>> source;

    public AdjustmentModifier(Function<String, Optional<PartModifier>> source) {
        this.source = source;
    }

    @Override
    public Vec3f get3DTransform(String modelName, TransformType type, float tickDelta, Vec3f value0) {
        Vec3f value = super.get3DTransform(modelName, type, tickDelta, value0);
        if (!enabled) {
            return value;
        }
        return adjust(source.apply(modelName), type, value);
    }

    /** Adds the part modifier's rotation (ROTATION) or offset (POSITION) to the value. */
    protected Vec3f adjust(Optional<PartModifier> modifier, TransformType type, Vec3f value) {
        if (modifier.isEmpty()) {
            return value;
        }
        return switch (type) {
            case ROTATION -> value.add(modifier.get().getRotation());
            case POSITION -> value.add(modifier.get().getOffset());
            default -> value;
        };
    }

    public static final class PartModifier {
        private final Vec3f rotation;
        private final Vec3f offset;

        public PartModifier(Vec3f rotation, Vec3f offset) {
            this.rotation = rotation;
            this.offset = offset;
        }

        public Vec3f getRotation() {
            return rotation;
        }

        public Vec3f getOffset() {
            return offset;
        }
    }
}
