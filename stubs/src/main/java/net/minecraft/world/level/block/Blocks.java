// Stand-in for Minecraft's Blocks: the vanilla blocks the mod (and the host's flat world) name.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of().noCollission().air()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    public static final Block DIRT = register("dirt", new Block(BlockBehaviour.Properties.of().strength(0.5F)));
    public static final Block GRAVEL = register("gravel", new Block(BlockBehaviour.Properties.of().strength(0.6F)));
    public static final Block BEDROCK = register("bedrock", new Block(BlockBehaviour.Properties.of().strength(-1.0F, 3600000.0F)));
    public static final Block OBSIDIAN = register("obsidian", new Block(BlockBehaviour.Properties.of().strength(50.0F, 1200.0F)));
    public static final Block IRON_BLOCK = register("iron_block", new Block(BlockBehaviour.Properties.of().strength(5.0F, 6.0F)));
    public static final Block MAGMA_BLOCK = register("magma_block", new Block(BlockBehaviour.Properties.of().strength(0.5F)));
    public static final Block TNT = register("tnt", new TntBlock(BlockBehaviour.Properties.of().instabreak()));
    /**
     * Lava and both fires are plain blocks here, with no flowing, burning or spreading, unlike
     * Minecraft's own liquid and fire block classes.
     */
    public static final Block LAVA = register("lava", new Block(BlockBehaviour.Properties.of().noCollission().strength(100.0F).liquid(() -> Fluids.LAVA)));
    public static final Block FIRE = register("fire", new Block(BlockBehaviour.Properties.of().noCollission().instabreak()));
    public static final Block SOUL_FIRE = register("soul_fire", new Block(BlockBehaviour.Properties.of().noCollission().instabreak()));

    static {
        BlockTags.FIRE.addMember(FIRE);
        BlockTags.FIRE.addMember(SOUL_FIRE);
    }

    private Blocks() {
    }

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
    }
}
