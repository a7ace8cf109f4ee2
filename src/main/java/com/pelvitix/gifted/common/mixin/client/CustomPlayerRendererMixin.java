/*
 * Reworks the vanilla player renderer after it is built. The inherited model field is replaced by
 * reflection with a GiftedPlayerModel baked from the slim or wide layer. The inner layer is added
 * inside the try, so it is attached only if the swap succeeds. The hand layer is added after the
 * catch, so it is attached either way.
 */
package com.pelvitix.gifted.common.mixin.client;

import com.pelvitix.gifted.GiftedPlayerModel;
import com.pelvitix.gifted.client.animation.PlayerInnerLayer;
import com.pelvitix.gifted.client.playerarms.CustomHandLayer;

import java.lang.reflect.Field;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PlayerRenderer.class)
public abstract class CustomPlayerRendererMixin extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /**
     * This constructor is needed only so the abstract class compiles against its superclass; it
     * simply forwards to it.
     */
    public CustomPlayerRendererMixin(EntityRendererProvider.Context context, PlayerModel<AbstractClientPlayer> model, float shadowRadius) {
        super(context, model, shadowRadius);
    }

    /**
     * TAIL runs after the vanilla constructor has set its model and default layers, so the
     * replacement is not overwritten afterwards.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void onInit(EntityRendererProvider.Context context, boolean slim, CallbackInfo ci) {
        try {
            // getDeclaredField needs the field name as it exists at runtime; if no field has that
            // name, the exception lands in the catch and the vanilla model stays.
            Field modelField = LivingEntityRenderer.class.getDeclaredField("model");
            modelField.setAccessible(true);
            // slim picks the arm width: true bakes LAYER_LOCATION_SLIM and false bakes
            // LAYER_LOCATION_WIDE, and the same flag is passed to the model.
            modelField.set(this, new GiftedPlayerModel<>(
                    context.bakeLayer(
                            slim
                                    ? GiftedPlayerModel.LAYER_LOCATION_SLIM
                                    : GiftedPlayerModel.LAYER_LOCATION_WIDE),
                    slim
            ));

            ((PlayerRenderer)(Object)this).addLayer(new PlayerInnerLayer<>(((PlayerRenderer)(Object)this)));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // Failures are only printed, and construction carries on.
            e.printStackTrace();
        }

        // Add custom layer to the player renderer
        this.addLayer(new CustomHandLayer((PlayerRenderer) (Object) this, slim));
    }

    /**
     * The hook neither cancels nor sets anything, so vanilla setModelProperties still runs in
     * full.
     */
    @Inject(method = "setModelProperties", at = @At("HEAD"), cancellable = true)
    private void setModelProperties(AbstractClientPlayer clientPlayer, CallbackInfo info) {
    }


}
