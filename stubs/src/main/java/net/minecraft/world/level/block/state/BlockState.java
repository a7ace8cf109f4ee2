// Stand-in for Minecraft's BlockState: a block in the world (one state per block here, no properties).
package net.minecraft.world.level.block.state;

import com.mojang.serialization.Codec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    public static final Codec<BlockState> CODEC = BuiltInRegistries.BLOCK.byNameCodec()
            .xmap(Block::defaultBlockState, BlockState::getBlock);

    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean is(TagKey<Block> tag) {
        return tag.contains(block);
    }

    public boolean isAir() {
        return block.properties().isAir;
    }

    /** Whether the block has collision that is not a liquid. */
    public boolean isSolid() {
        // Minecraft works this out from the block's shape and its force-solid settings; here it
        // rests only on the air, collision and fluid properties.
        return !isAir() && block.properties().hasCollision && block.properties().fluid == null;
    }

    public boolean blocksMotion() {
        return isSolid();
    }

    public boolean canOcclude() {
        return block.properties().canOcclude;
    }

    public boolean isSolidRender(BlockGetter level, BlockPos pos) {
        return canOcclude() && isSolid();
    }

    public float getDestroySpeed(BlockGetter level, BlockPos pos) {
        return block.properties().destroyTime;
    }

    public float getExplosionResistance() {
        return block.properties().explosionResistance;
    }

    public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext context) {
        return block.getShape(this, level, pos, context);
    }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        return getCollisionShape(level, pos, CollisionContext.empty());
    }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext context) {
        return block.getCollisionShape(this, level, pos, context);
    }

    public FluidState getFluidState() {
        return block.getFluidState(this);
    }

    public boolean hasBlockEntity() {
        return block instanceof EntityBlock;
    }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.BLOCK.getKey(block) + "}";
    }
}
