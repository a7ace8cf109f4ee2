/*
 * Supplies the AzureLib block animator for the DNA extractor block entity, using the default
 * animator configuration and one fixed animation file in the "gifted" namespace.
 * registerControllers adds no controllers to the container. getAnimationLocation returns the same
 * resource whatever block entity is passed in.
 */
package com.pelvitix.gifted.common.block.blockentity.DNAExtractor;

import mod.azure.azurelib.rewrite.animation.AzAnimatorConfig;
import mod.azure.azurelib.rewrite.animation.controller.AzAnimationControllerContainer;
import mod.azure.azurelib.rewrite.animation.impl.AzBlockAnimator;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class DNAExtractorBEAnimator extends AzBlockAnimator<DNAExtractorBlockEntity> {

    private static final ResourceLocation ANIMATIONS =
            ResourceLocation.fromNamespaceAndPath("gifted", "animations/block/dna_extractor.animation.json");

    public DNAExtractorBEAnimator() {
        super(AzAnimatorConfig.defaultConfig());
    }

    @Override
    public void registerControllers(AzAnimationControllerContainer<DNAExtractorBlockEntity> animationControllerContainer) {
    }

    @Override
    public @NotNull ResourceLocation getAnimationLocation(DNAExtractorBlockEntity animatable) {
        return ANIMATIONS;
    }
}
