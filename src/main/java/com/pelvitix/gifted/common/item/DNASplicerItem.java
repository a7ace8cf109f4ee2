/*
 * A plain BlockItem: placing and naming its block come wholly from the inherited class.
 */
package com.pelvitix.gifted.common.item;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;

public class DNASplicerItem extends BlockItem {
    public DNASplicerItem(Block block, Properties pProperties) {
        super(block, pProperties);
    }
}
