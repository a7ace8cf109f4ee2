/*
 * Configures an AzureLib block entity renderer for the DNA splicer from a fixed geometry model and
 * a fixed texture, both in the "gifted" namespace.
 */
package com.pelvitix.gifted.common.block.blockentity.DNASplicer;

import mod.azure.azurelib.rewrite.render.block.AzBlockEntityRenderer;
import mod.azure.azurelib.rewrite.render.block.AzBlockEntityRendererConfig;

import net.minecraft.resources.ResourceLocation;

public class DNASplicerBERenderer extends AzBlockEntityRenderer<DNASplicerBlockEntity> {

    private static final ResourceLocation GEO =
            ResourceLocation.fromNamespaceAndPath("gifted", "geo/block/dna_splicer.geo.json");

    private static final ResourceLocation TEX =
            ResourceLocation.fromNamespaceAndPath("gifted", "textures/block/dna_splicer.png");

    /**
     * The config sets only geometry and texture; no animator provider is attached here.
     */
    public DNASplicerBERenderer() {
        super(AzBlockEntityRendererConfig.builder(GEO, TEX).build());
    }
}
