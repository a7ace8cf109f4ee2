/*
 * A BlockItem whose behaviour for its block comes entirely from the parent class.
 */
package com.pelvitix.gifted.common.item;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;

public class WeaponCrafterItem extends BlockItem {
    public WeaponCrafterItem(Block pBlock, Properties pProperties) {
        super(pBlock, pProperties);
    }
}
