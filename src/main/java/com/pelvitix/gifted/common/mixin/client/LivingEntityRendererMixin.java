/*
 * Draws phase-shifted players see-through. For a living entity that is a Player whose serum
 * attachment holds a serum with the phase-shift id, getRenderType returns a translucent entity
 * render type built on that player's own texture. Vanilla selection is skipped in that case. All
 * other entities, and players without the serum, get the vanilla result.
 */
package com.pelvitix.gifted.common.mixin.client;

import com.pelvitix.gifted.common.attachments.PlayerSerumsAttachment;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;
import com.pelvitix.gifted.core.registry.SerumRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntityRenderer.class)
public abstract class LivingEntityRendererMixin {

    @Inject(method = { "getRenderType" }, at = { @At("HEAD") }, cancellable = true)
    private void getRenderType(LivingEntity livingEntity, boolean bodyVisible, boolean translucent, boolean glowing, CallbackInfoReturnable<RenderType> info) {
        if(livingEntity instanceof Player player){
            // The texture comes from whichever renderer the dispatcher maps this entity to, so the
            // translucent version uses the same skin vanilla would draw.
            ResourceLocation resourcelocation = Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(livingEntity).getTextureLocation(livingEntity);
            PlayerSerumsAttachment serumsAttachment = player.getData(AttachmentsRegistry.PLAYER_SERUMS);

            if(serumsAttachment.getSerums().stream().anyMatch(serum1 -> serum1.id().equals(SerumRegistry.PHASE_SHIFT.get().id()))){
                // Setting a return value on a cancellable HEAD callback ends the method early, so
                // the bodyVisible, translucent and glowing flags have no effect here.
                info.setReturnValue(RenderType.entityTranslucent(resourcelocation));
            }
        }
    }
}
