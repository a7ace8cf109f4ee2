/*
 * Block position subtype built from three integer coordinates, adding no behaviour.
 */
package com.pelvitix.gifted.core.seismicwave;

import net.minecraft.core.BlockPos;

public class SeismicWave extends BlockPos {
    public SeismicWave(int x, int y, int z) {
        super(x, y, z);
    }
}
