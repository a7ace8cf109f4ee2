/*
 * Stores one block entity reference, given at construction and never reassigned since the field is
 * final.
 */
package com.pelvitix.gifted.common.block.blockentity.weaponcrafter;

import net.minecraft.world.level.block.entity.BlockEntity;

public class WeaponCrafterBEDispatcher {

    private final BlockEntity blockEntity;


    public WeaponCrafterBEDispatcher(BlockEntity blockEntity) {
        this.blockEntity = blockEntity;
    }
}
