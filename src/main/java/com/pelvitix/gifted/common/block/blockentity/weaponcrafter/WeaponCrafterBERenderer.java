/*
 * Renders WeaponCrafterBlockEntity through AzureLib with one fixed geometry model and texture from
 * the gifted namespace.
 */
package com.pelvitix.gifted.common.block.blockentity.weaponcrafter;

import mod.azure.azurelib.rewrite.render.block.AzBlockEntityRenderer;
import mod.azure.azurelib.rewrite.render.block.AzBlockEntityRendererConfig;

import net.minecraft.resources.ResourceLocation;

public class WeaponCrafterBERenderer extends AzBlockEntityRenderer<WeaponCrafterBlockEntity> {

    private static final ResourceLocation GEO = ResourceLocation.fromNamespaceAndPath("gifted", "geo/block/weapon_crafter.geo.json");
    private static final ResourceLocation TEX = ResourceLocation.fromNamespaceAndPath("gifted", "textures/block/weapon_crafter.png");

    public WeaponCrafterBERenderer() {
        // The config is built once per renderer from both locations, so every weapon crafter
        // shares the same model and texture.
        super(AzBlockEntityRendererConfig.builder(GEO, TEX).build());
    }
}
