// Stand-in for playerAnimator's PlayerAnimationAccess: each client player's animation layers, ticked and applied to its model.
package dev.kosmx.playerAnim.minecraftApi;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.core.util.Vec3f;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

public final class PlayerAnimationAccess {
    private static final Map<AbstractClientPlayer, PlayerAssociatedAnimationData> DATA = new WeakHashMap<>();

    private PlayerAnimationAccess() {
    }

    /** The player's animation data; made on first use, running every registered factory for the player. */
    public static PlayerAssociatedAnimationData getPlayerAssociatedData(AbstractClientPlayer player) {
        PlayerAssociatedAnimationData data = DATA.get(player);
        if (data == null) {
            data = new PlayerAssociatedAnimationData();
            DATA.put(player, data);
            // Factories run here on the first lookup of a player's data; in the library they run
            // when the client player is constructed.
            PlayerAnimationFactory.ANIMATION_DATA_FACTORY.prepareAnimations(player, data);
        }
        return data;
    }

    /** Stand-in helper: the player's active layers, as "layer id=animation name". */
    public static List<String> standinPlaying(AbstractClientPlayer player) {
        List<String> playing = new ArrayList<>();
        getPlayerAssociatedData(player).byId.forEach((id, layer) -> {
            if (layer.isActive()) {
                playing.add(id + (layer instanceof ModifierLayer<?> modifierLayer && modifierLayer.getAnimation() instanceof KeyframeAnimationPlayer keyframes ? "=" + keyframes.getData().getName() : ""));
            }
        });
        return playing;
    }

    /** Stand-in host step: ticks every player's animation layers once (a client tick). */
    public static void standinTickAll() {
        for (PlayerAssociatedAnimationData data : new ArrayList<>(DATA.values())) {
            data.tick();
        }
    }

    /** Stand-in host step: applies the player's active layers (lowest priority first) to the humanoid parts. */
    public static void standinApplyToModel(AbstractClientPlayer player, HumanoidModel<?> model, float tickDelta) {
        PlayerAssociatedAnimationData data = DATA.get(player);
        if (data == null) {
            return;
        }
        Map<String, ModelPart> parts = Map.of("head", model.head, "body", model.body, "rightArm", model.rightArm, "leftArm", model.leftArm, "rightLeg", model.rightLeg, "leftLeg", model.leftLeg);
        for (IAnimation layer : data.ordered()) {
            if (!layer.isActive()) {
                continue;
            }
            layer.setupAnim(tickDelta);
            parts.forEach((name, part) -> {
                Vec3f position = layer.get3DTransform(name, TransformType.POSITION, tickDelta, new Vec3f(part.x, part.y, part.z));
                Vec3f rotation = layer.get3DTransform(name, TransformType.ROTATION, tickDelta, new Vec3f(part.xRot, part.yRot, part.zRot));
                part.setPos(position.getX(), position.getY(), position.getZ());
                part.setRotation(rotation.getX(), rotation.getY(), rotation.getZ());
            });
        }
    }

    public static final class PlayerAssociatedAnimationData {
        private final Map<ResourceLocation, IAnimation> byId = new HashMap<>();
        private final List<Layer> layers = new ArrayList<>();

        @Nullable
        public IAnimation get(ResourceLocation id) {
            return byId.get(id);
        }

        void standinPut(ResourceLocation id, int priority, IAnimation animation) {
            byId.put(id, animation);
            layers.add(new Layer(priority, animation));
            layers.sort(Comparator.comparingInt(Layer::priority));
        }

        List<IAnimation> ordered() {
            return layers.stream().map(Layer::animation).toList();
        }

        void tick() {
            for (Layer layer : layers) {
                layer.animation().tick();
            }
        }

        private record Layer(int priority, IAnimation animation) {
        }
    }
}
