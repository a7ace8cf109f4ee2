/*
 * Supplies the AzureLib block animator for the meteorite core. It registers a single controller
 * named "base_controller" and points every instance at one animation file in the "gifted"
 * namespace. MeteoriteCoreBERenderer creates this animator through its animator provider.
 * MeteoriteCoreBEDispatcher sends its command to the controller by that same name.
 */
package com.pelvitix.gifted.common.block.blockentity.meteoritecore;

import mod.azure.azurelib.rewrite.animation.AzAnimatorConfig;
import mod.azure.azurelib.rewrite.animation.controller.AzAnimationController;
import mod.azure.azurelib.rewrite.animation.controller.AzAnimationControllerContainer;
import mod.azure.azurelib.rewrite.animation.impl.AzBlockAnimator;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class MeteoriteCoreBEAnimator extends AzBlockAnimator<MeteoriteCoreBlockEntity> {

    private static final ResourceLocation ANIMATIONS =
            ResourceLocation.fromNamespaceAndPath("gifted", "animations/block/meteorite_core.animation.json");

    public MeteoriteCoreBEAnimator() {
        super(AzAnimatorConfig.defaultConfig());
    }

    @Override
    public void registerControllers(AzAnimationControllerContainer<MeteoriteCoreBlockEntity> animationControllerContainer) {
        // The controller name must stay equal to the one in MeteoriteCoreBEDispatcher's command,
        // or that command no longer names this controller.
        animationControllerContainer.add(
                AzAnimationController.builder(this, "base_controller")
                        .build()
        );
    }

    @Override
    public @NotNull ResourceLocation getAnimationLocation(MeteoriteCoreBlockEntity animatable) {
        return ANIMATIONS;
    }
}
