/*
 * Draws a custom arm overlay on a player model each frame, choosing which effect to show for that
 * player. It reads the shared map of active arm effects and lets an active plasma fist take over
 * unless the stored effect is forced. It then hands drawing to the chosen effect, together with
 * the parent model and the slim flag.
 */
package com.pelvitix.gifted.client.playerarms;

import com.pelvitix.gifted.common.abilities.PlasmaFists;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;

public class CustomHandLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /**
     * Chooses slim or wide arm geometry and textures when the effect renders.
     */
    boolean slim;

    public CustomHandLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer, boolean slim) {
        super(renderer);
        this.slim = slim;
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource multiBufferSource, int packedLight, AbstractClientPlayer entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {

        CustomPlayerArm effect = CustomPlayerArm.activeEffect.getOrDefault(entity, null);

        // An active plasma fist replaces any arm effect that is not forced
        if (PlasmaFists.data.containsKey(entity) && PlasmaFists.data.get(entity).active) {
            // A new arm object is built from the supplier on every frame this branch runs.
            if (effect == null || !effect.isForce()) effect = CustomPlayerArmTypes.PLASMA_FIST.getArmSupplier().get();
        }

        if (effect == null) return;

        effect.render(poseStack, multiBufferSource, packedLight, entity, getParentModel(), this.slim, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch);
    }
}
