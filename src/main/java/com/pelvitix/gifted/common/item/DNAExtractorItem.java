/*
 * A BlockItem for its block, with placement and all other behaviour inherited unchanged.
 */
package com.pelvitix.gifted.common.item;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;

public class DNAExtractorItem extends BlockItem {
    public DNAExtractorItem(Block block, Properties pProperties) {
        super(block, pProperties);
    }
}
