/*
 * Provides the AzureLib block animator typed to DNASplicerBlockEntity. It is built with the
 * default animator config and always reports one fixed animation file in the gifted namespace.
 */
package com.pelvitix.gifted.common.block.blockentity.table;

import com.pelvitix.gifted.common.block.blockentity.DNASplicer.DNASplicerBlockEntity;

import mod.azure.azurelib.rewrite.animation.AzAnimatorConfig;
import mod.azure.azurelib.rewrite.animation.controller.AzAnimationControllerContainer;
import mod.azure.azurelib.rewrite.animation.impl.AzBlockAnimator;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class TableBEAnimator extends AzBlockAnimator<DNASplicerBlockEntity> {

    /**
     * Built once and shared, so getAnimationLocation returns this same resource whichever block
     * entity is passed in; the argument is never read.
     */
    private static final ResourceLocation ANIMATIONS = ResourceLocation.fromNamespaceAndPath("gifted", "animations/block/table.animation.json");

    public TableBEAnimator() {
        super(AzAnimatorConfig.defaultConfig());
    }

    @Override
    public void registerControllers(AzAnimationControllerContainer<DNASplicerBlockEntity> controllers) {

    }

    @Override
    public @NotNull ResourceLocation getAnimationLocation(DNASplicerBlockEntity animatable) {
        return ANIMATIONS;
    }
}
