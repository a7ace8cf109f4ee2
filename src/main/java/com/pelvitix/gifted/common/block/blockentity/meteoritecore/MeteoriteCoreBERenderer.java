/*
 * Renders the meteorite core with AzureLib from a fixed geometry model and texture. It also
 * attaches MeteoriteCoreBEAnimator, so the block entity's "base_controller" exists to receive
 * animation commands.
 */
package com.pelvitix.gifted.common.block.blockentity.meteoritecore;

import mod.azure.azurelib.rewrite.render.block.AzBlockEntityRenderer;
import mod.azure.azurelib.rewrite.render.block.AzBlockEntityRendererConfig;

import net.minecraft.resources.ResourceLocation;

public class MeteoriteCoreBERenderer extends AzBlockEntityRenderer<MeteoriteCoreBlockEntity> {

    private static final ResourceLocation GEO =
            ResourceLocation.fromNamespaceAndPath("gifted", "geo/block/meteorite_core.geo.json");

    private static final ResourceLocation TEX =
            ResourceLocation.fromNamespaceAndPath("gifted", "textures/block/meteorite_core.png");

    public MeteoriteCoreBERenderer() {
        // The provider is a constructor reference, so animators are made by calling new
        // MeteoriteCoreBEAnimator().
        super(AzBlockEntityRendererConfig.builder(GEO, TEX)
                .setAnimatorProvider(MeteoriteCoreBEAnimator::new)
                .build());
    }
}
