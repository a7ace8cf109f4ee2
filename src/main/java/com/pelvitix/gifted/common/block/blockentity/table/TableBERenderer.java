/*
 * Renders TableBlockEntity through AzureLib, using one fixed geometry model and one texture from
 * the gifted namespace.
 */
package com.pelvitix.gifted.common.block.blockentity.table;

import mod.azure.azurelib.rewrite.render.block.AzBlockEntityRenderer;
import mod.azure.azurelib.rewrite.render.block.AzBlockEntityRendererConfig;

import net.minecraft.resources.ResourceLocation;

public class TableBERenderer extends AzBlockEntityRenderer<TableBlockEntity> {

    private static final ResourceLocation GEO = ResourceLocation.fromNamespaceAndPath("gifted", "geo/block/table.geo.json");
    private static final ResourceLocation TEX = ResourceLocation.fromNamespaceAndPath("gifted", "textures/block/table.png");

    public TableBERenderer() {
        // Both locations go into the config builder once, so every table block entity is drawn
        // with the same model and texture.
        super(AzBlockEntityRendererConfig.builder(GEO, TEX).build());
    }
}
