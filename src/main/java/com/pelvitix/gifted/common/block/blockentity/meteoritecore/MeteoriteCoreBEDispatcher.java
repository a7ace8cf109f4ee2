/*
 * Sends a looping "pulsing" animation command for the meteorite core's block entity, addressed to
 * the "base_controller" registered by MeteoriteCoreBEAnimator.
 */
package com.pelvitix.gifted.common.block.blockentity.meteoritecore;

import mod.azure.azurelib.rewrite.animation.dispatch.command.AzCommand;
import mod.azure.azurelib.rewrite.animation.play_behavior.AzPlayBehaviors;

import net.minecraft.world.level.block.entity.BlockEntity;

public class MeteoriteCoreBEDispatcher {
    /**
     * Built once and shared by every dispatcher, since the command does not depend on which block
     * entity it is sent for.
     */
    private static final AzCommand PULSING_COMMAND =
            AzCommand.create("base_controller", "pulsing", AzPlayBehaviors.LOOP);
    private final BlockEntity blockEntity;

    public MeteoriteCoreBEDispatcher(BlockEntity blockEntity) {
        this.blockEntity = blockEntity;
    }

    /**
     * Sends for the block entity given at construction.
     */
    public void pulse() {
        PULSING_COMMAND.sendForBlockEntity(blockEntity);
    }
}
