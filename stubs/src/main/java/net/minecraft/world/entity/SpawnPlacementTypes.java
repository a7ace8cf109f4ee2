// Stand-in for Minecraft's SpawnPlacementTypes: the vanilla spawn placement rules.
package net.minecraft.world.entity;

public interface SpawnPlacementTypes {
    SpawnPlacementType NO_RESTRICTIONS = (level, pos, entityType) -> true;
    SpawnPlacementType ON_GROUND = (level, pos, entityType) -> level.getBlockState(pos.below()).blocksMotion()
            && level.getBlockState(pos).isAir() && level.getBlockState(pos.above()).isAir();
}
