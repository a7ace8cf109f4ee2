/*
 * Renders the DNA splicer item through AzureLib's item renderer, reusing the geometry and texture
 * files kept under the block folders of the gifted namespace.
 */
package com.pelvitix.gifted.client.item.renderer;

import mod.azure.azurelib.rewrite.render.item.AzItemRenderer;
import mod.azure.azurelib.rewrite.render.item.AzItemRendererConfig;

import net.minecraft.resources.ResourceLocation;

public class DNASplicerItemRenderer extends AzItemRenderer {
    private static final ResourceLocation GEO = ResourceLocation.fromNamespaceAndPath("gifted", "geo/block/dna_splicer.geo.json");

    private static final ResourceLocation TEX = ResourceLocation.fromNamespaceAndPath("gifted", "textures/block/dna_splicer.png");

    /**
     * The config is built once from the two fixed locations and handed to the superclass.
     */
    public DNASplicerItemRenderer() {
        super(AzItemRendererConfig.builder(
                GEO,
                TEX
        ).build());
    }
}
