// Stand-in for Minecraft's Fluid: a kind of liquid (water, lava) or none.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.fluids.FluidType;

public class Fluid {
    private final FluidState defaultState;
    private final FluidType fluidType;

    public Fluid(FluidType fluidType) {
        this.fluidType = fluidType;
        this.defaultState = new FluidState(this);
    }

    public FluidState defaultFluidState() {
        return defaultState;
    }

    public FluidType getFluidType() {
        return fluidType;
    }

    public boolean is(TagKey<Fluid> tag) {
        return tag.contains(this);
    }
}
