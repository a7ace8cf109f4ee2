/*
 * Provides the AzureLib block animator for WeaponCrafterBlockEntity. It uses the default animator
 * config and reports one fixed animation file in the gifted namespace.
 */
package com.pelvitix.gifted.common.block.blockentity.weaponcrafter;

import mod.azure.azurelib.rewrite.animation.AzAnimatorConfig;
import mod.azure.azurelib.rewrite.animation.controller.AzAnimationControllerContainer;
import mod.azure.azurelib.rewrite.animation.impl.AzBlockAnimator;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class WeaponCrafterBEAnimator extends AzBlockAnimator<WeaponCrafterBlockEntity> {

    /**
     * Built once and shared, so getAnimationLocation returns this resource for every weapon
     * crafter and ignores its argument.
     */
    private static final ResourceLocation ANIMATIONS = ResourceLocation.fromNamespaceAndPath("gifted", "animations/block/weapon_crafter.animation.json");

    public WeaponCrafterBEAnimator() {
        super(AzAnimatorConfig.defaultConfig());
    }

    @Override
    public void registerControllers(AzAnimationControllerContainer<WeaponCrafterBlockEntity> controllers) {

    }

    @Override
    public @NotNull ResourceLocation getAnimationLocation(WeaponCrafterBlockEntity animatable) {
        return ANIMATIONS;
    }
}
