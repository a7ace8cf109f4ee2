// Stand-in for Minecraft's Fluids: empty, water and lava.
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;
import net.neoforged.neoforge.fluids.FluidType;

public final class Fluids {
    public static final Fluid EMPTY = new Fluid(new FluidType(FluidType.Properties.create().descriptionId("block.minecraft.air")));
    public static final Fluid WATER = new Fluid(new FluidType(FluidType.Properties.create().descriptionId("block.minecraft.water")));
    public static final Fluid LAVA = new Fluid(new FluidType(FluidType.Properties.create().descriptionId("block.minecraft.lava")));

    static {
        // Only water is tagged here; in Minecraft lava also belongs to the lava fluid tag.
        FluidTags.WATER.addMember(WATER);
    }

    private Fluids() {
    }
}
