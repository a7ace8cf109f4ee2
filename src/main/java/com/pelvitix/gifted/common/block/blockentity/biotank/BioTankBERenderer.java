/*
 * Configures an AzureLib block entity renderer for the bio tank from a fixed geometry model and a
 * fixed texture, both in the "gifted" namespace.
 */
package com.pelvitix.gifted.common.block.blockentity.biotank;

import mod.azure.azurelib.rewrite.render.block.AzBlockEntityRenderer;
import mod.azure.azurelib.rewrite.render.block.AzBlockEntityRendererConfig;

import net.minecraft.resources.ResourceLocation;

public class BioTankBERenderer extends AzBlockEntityRenderer<BioTankBlockEntity> {

    private static final ResourceLocation GEO =
            ResourceLocation.fromNamespaceAndPath("gifted", "geo/block/bio_tank.geo.json");

    private static final ResourceLocation TEX =
            ResourceLocation.fromNamespaceAndPath("gifted", "textures/block/bio_tank.png");

    /**
     * The config sets only geometry and texture; no animator provider is attached.
     */
    public BioTankBERenderer() {
        super(AzBlockEntityRendererConfig.builder(GEO, TEX).build());
    }
}
