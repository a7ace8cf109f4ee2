package com.pelvitix.bjornlib.neo.util;

import com.pelvitix.bjornlib.util.BjornLibUtil;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Helpers that need the game's (NeoForge side) classes.
 */
public class BjornLibNeoUtil {

    /**
     * The vanilla living renderer draws models 1.501 blocks down, flipped on x and y.
     */
    private static final float MODEL_Y_OFFSET = 1.501F;
    /**
     * Players are drawn at 15/16 of their model size.
     */
    private static final float PLAYER_SCALE = 0.9375F;
    /**
     * A crouching player is drawn this much lower.
     */
    private static final float CROUCH_OFFSET = 0.125F;

    /**
     * Same as BjornLibUtil.probably().
     */
    public static boolean probably(double percent) {
        return BjornLibUtil.probably(percent);
    }

    /**
     * Where a point given in a model part's own space lies in the world, as that part is posed
     * right now. The offset is in blocks from the part's pivot, turned with the part (so (0, 0.45,
     * 0) on an arm is 0.45 blocks down the arm); the body turn and position are taken between
     * ticks by partialTicks. The model is read for its crouching pose.
     */
    public static Vec3 getInWorldPosition(ModelPart part, Vector3f offset, EntityModel<?> model, LivingEntity entity, float partialTicks) {
        // The point in model space: pivot (in pixels) plus the offset turned by the part.
        Vector3f point = new Quaternionf().rotationZYX(part.zRot, part.yRot, part.xRot).transform(new Vector3f(offset));
        // Pivots are in pixels, 16 to a block.
        point.add(part.x / 16.0F, part.y / 16.0F, part.z / 16.0F);

        // Model space to entity space: shifted, scaled, and flipped on x and y.
        float x = -point.x * PLAYER_SCALE;
        // Model y grows downward. A point 0.5 blocks below the model origin gives (1.501 - 0.5) ×
        // 0.9375 ≈ 0.938 above the feet.
        float y = (MODEL_Y_OFFSET - point.y) * PLAYER_SCALE;
        float z = point.z * PLAYER_SCALE;
        if (model instanceof HumanoidModel<?> humanoid && humanoid.crouching) {
            y -= CROUCH_OFFSET;
        }

        // Entity space to world space: turned by the body yaw, moved to the entity.
        float bodyYaw = Mth.rotLerp(partialTicks, entity.yBodyRotO, entity.yBodyRot);
        // 180 minus the yaw turns the point the same way the renderer turns the body.
        Vector3f turned = new Quaternionf().rotationY((180.0F - bodyYaw) * Mth.DEG_TO_RAD).transform(new Vector3f(x, y, z));
        return entity.getPosition(partialTicks).add(turned.x, turned.y, turned.z);
    }
}
