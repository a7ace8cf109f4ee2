package com.pelvitix.gifted.common.item;

import net.minecraft.world.item.Item;

/**
 * An empty syringe. It does nothing on its own.
 */
public class SyringeItem extends Item {
    public SyringeItem(Properties properties) {
        super(properties);
    }
}
