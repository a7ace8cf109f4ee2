/*
 * Block entity for the weapon crafter, bound to the WEAPON_CRAFTER type from BlockEntityRegistry;
 * it adds nothing beyond BlockEntity.
 */
package com.pelvitix.gifted.common.block.blockentity.weaponcrafter;

import com.pelvitix.gifted.core.registry.BlockEntityRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class WeaponCrafterBlockEntity extends BlockEntity {
    public WeaponCrafterBlockEntity(BlockPos pos, BlockState state) {
        // The type is fetched from the registry on each construction, together with the given
        // position and state.
        super(BlockEntityRegistry.WEAPON_CRAFTER.get(), pos, state);
    }
}
