// Stand-in for playerAnimator's MirrorModifier: plays the animation below it mirrored left to right.
package dev.kosmx.playerAnim.api.layered.modifier;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.core.util.Vec3f;

public class MirrorModifier extends AbstractModifier {

    /**
     * Always true in this stub, so mirroring cannot be switched off; the library's MirrorModifier
     * keeps an enabled flag that can be set.
     */
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Vec3f get3DTransform(String modelName, TransformType type, float tickDelta, Vec3f value0) {
        if (!isEnabled()) {
            return super.get3DTransform(modelName, type, tickDelta, value0);
        }
        String mirroredName = mirrorName(modelName);
        Vec3f result = super.get3DTransform(mirroredName, type, tickDelta, mirror(type, value0));
        return mirror(type, result);
    }

    private static String mirrorName(String modelName) {
        if (modelName.startsWith("left")) {
            return "right" + modelName.substring(4);
        }
        if (modelName.startsWith("right")) {
            return "left" + modelName.substring(5);
        }
        return modelName;
    }

    private static Vec3f mirror(TransformType type, Vec3f value) {
        return switch (type) {
            case POSITION -> new Vec3f(-value.getX(), value.getY(), value.getZ());
            case ROTATION, BEND -> new Vec3f(value.getX(), -value.getY(), -value.getZ());
            case SCALE -> value;
        };
    }
}
