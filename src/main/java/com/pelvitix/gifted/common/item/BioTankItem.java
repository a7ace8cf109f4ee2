/*
 * A BlockItem that places its block entirely through inherited behaviour and adds nothing of its
 * own.
 */
package com.pelvitix.gifted.common.item;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;

public class BioTankItem extends BlockItem {
    public BioTankItem(Block pBlock, Properties pProperties) {
        super(pBlock, pProperties);
    }
}
