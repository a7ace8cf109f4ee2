/*
 * Supplies the AzureLib block animator for the DNA splicer block entity, using the default
 * animator configuration and one fixed animation file in the "gifted" namespace.
 * registerControllers adds no controllers to the container. getAnimationLocation returns the same
 * resource for any block entity passed in.
 */
package com.pelvitix.gifted.common.block.blockentity.DNASplicer;

import mod.azure.azurelib.rewrite.animation.AzAnimatorConfig;
import mod.azure.azurelib.rewrite.animation.controller.AzAnimationControllerContainer;
import mod.azure.azurelib.rewrite.animation.impl.AzBlockAnimator;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class DNASplicerBEAnimator extends AzBlockAnimator<DNASplicerBlockEntity> {

    private static final ResourceLocation ANIMATIONS =
            ResourceLocation.fromNamespaceAndPath("gifted", "animations/block/dna_splicer.animation.json");

    public DNASplicerBEAnimator() {
        super(AzAnimatorConfig.defaultConfig());
    }

    @Override
    public void registerControllers(AzAnimationControllerContainer<DNASplicerBlockEntity> animationControllerContainer) {

    }

    @Override
    public @NotNull ResourceLocation getAnimationLocation(DNASplicerBlockEntity animatable) {
        return ANIMATIONS;
    }
}
