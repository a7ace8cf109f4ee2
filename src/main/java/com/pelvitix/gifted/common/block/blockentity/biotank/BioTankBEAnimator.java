/*
 * Supplies the AzureLib block animator for the bio tank block entity, using the default animator
 * configuration and one fixed animation file in the "gifted" namespace. registerControllers adds
 * no controllers to the container. getAnimationLocation returns the same resource for any block
 * entity.
 */
package com.pelvitix.gifted.common.block.blockentity.biotank;

import mod.azure.azurelib.rewrite.animation.AzAnimatorConfig;
import mod.azure.azurelib.rewrite.animation.controller.AzAnimationControllerContainer;
import mod.azure.azurelib.rewrite.animation.impl.AzBlockAnimator;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class BioTankBEAnimator extends AzBlockAnimator<BioTankBlockEntity> {

    private static final ResourceLocation ANIMATIONS =
            ResourceLocation.fromNamespaceAndPath("gifted", "animations/block/bio_tank.animation.json");

    public BioTankBEAnimator() {
        super(AzAnimatorConfig.defaultConfig());
    }

    @Override
    public void registerControllers(AzAnimationControllerContainer<BioTankBlockEntity> animationControllerContainer) {
    }

    @Override
    public @NotNull ResourceLocation getAnimationLocation(BioTankBlockEntity animatable) {
        return ANIMATIONS;
    }
}
