/*
 * Targets HumanoidModel but declares no members or injections, so it adds no behaviour.
 */
package com.pelvitix.gifted.common.mixin.client;

import net.minecraft.client.model.HumanoidModel;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(HumanoidModel.class)
public class HumanoidModelMixin {
}
