package com.pelvitix.gifted.client;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Render types of the mod's own.
 */
@OnlyIn(Dist.CLIENT)
public class GiftedRenderType {

    /**
     * The glowing see-through shell drawn around plasma fists.
     */
    public static RenderType plasmaOutline(ResourceLocation texture) {
        // The emissive type keeps the shell glowing in the dark, and translucency lets the fist
        // show through.
        return RenderType.entityTranslucentEmissive(texture);
    }
}
