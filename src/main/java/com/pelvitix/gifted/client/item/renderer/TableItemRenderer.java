/*
 * Renders the table item through AzureLib's item renderer, reusing the geometry and texture files
 * kept under the block folders of the gifted namespace.
 */
package com.pelvitix.gifted.client.item.renderer;

import mod.azure.azurelib.rewrite.render.item.AzItemRenderer;
import mod.azure.azurelib.rewrite.render.item.AzItemRendererConfig;

import net.minecraft.resources.ResourceLocation;

public class TableItemRenderer extends AzItemRenderer {
    private static final ResourceLocation GEO = ResourceLocation.fromNamespaceAndPath("gifted", "geo/block/table.geo.json");

    private static final ResourceLocation TEX = ResourceLocation.fromNamespaceAndPath("gifted", "textures/block/table.png");

    /**
     * The config is built once from the two fixed locations and handed to the superclass.
     */
    public TableItemRenderer() {
        super(AzItemRendererConfig.builder(
                GEO,
                TEX
        ).build());
    }
}
