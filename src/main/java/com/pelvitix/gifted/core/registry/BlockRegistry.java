/*
 * Declares the mod's blocks as deferred entries and, for some of them, matching block items in the
 * item register. Blocks created through the private helper also get a BlockItem under the same id.
 * Blocks registered directly on BLOCKS get no item from this class.
 */
package com.pelvitix.gifted.core.registry;

import com.pelvitix.gifted.common.block.BioTankBlock;
import com.pelvitix.gifted.common.block.DNAExtractorBlock;
import com.pelvitix.gifted.common.block.DNASplicerBlock;
import com.pelvitix.gifted.common.block.MeteoriteCoreBlock;
import com.pelvitix.gifted.common.block.TableBlock;
import com.pelvitix.gifted.common.block.TerminalBlock;
import com.pelvitix.gifted.common.block.WeaponCrafterBlock;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public class BlockRegistry {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("gifted");

    /**
     * ofFullCopy copies every property of the magma block into a plain Block. Only behaviour held
     * in the properties is copied, not the logic of the magma block's own class.
     */
    public static final DeferredBlock<Block> RADIATED_SOIL = registerBlock("radiated_soil", () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.MAGMA_BLOCK)));
    /**
     * The id is meteoric_rock even though the field name says stone, and the block item registered
     * alongside it uses the same id.
     */
    public static final DeferredBlock<Block> METEORIC_STONE = registerBlock("meteoric_rock", () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.MAGMA_BLOCK)));

    /**
     * noOcclusion stops the block from hiding neighbouring faces or blocking light, so the
     * surrounding faces still render around a model that does not fill the whole cube.
     */
    public static final DeferredBlock<MeteoriteCoreBlock> METEORITE_CORE = BLOCKS.register("meteorite_core", () -> new MeteoriteCoreBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.MAGMA_BLOCK).noOcclusion()));

    public static final DeferredBlock<DNAExtractorBlock> DNA_EXTRACTOR = BLOCKS.register("dna_extractor", () -> new DNAExtractorBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK).noOcclusion()));
    public static final DeferredBlock<DNASplicerBlock> DNA_SPLICER = BLOCKS.register("dna_splicer", () -> new DNASplicerBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK).noOcclusion()));
    public static final DeferredBlock<BioTankBlock> BIO_TANK = BLOCKS.register("bio_tank", () -> new BioTankBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK).noOcclusion()));
    public static final DeferredBlock<TableBlock> TABLE = BLOCKS.register("table", () -> new TableBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK).noOcclusion()));
    public static final DeferredBlock<WeaponCrafterBlock> WEAPON_CRAFTER = BLOCKS.register("weapon_crafter", () -> new WeaponCrafterBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK).noOcclusion()));
    public static final DeferredBlock<TerminalBlock> TERMINAL = BLOCKS.register("terminal", () -> new TerminalBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK).noOcclusion()));


    // Registers the block together with a matching block item
    private static <T extends Block> DeferredBlock<T> registerBlock(String name, Supplier<T> block) {
        // Registers the block first and then the item, whose supplier captures the holder. That
        // supplier calls get() only when the item registry fires, which comes after the block
        // registry, so the block exists by then.
        DeferredBlock<T> toReturn = BLOCKS.register(name, block);
        registerBlockItem(name, toReturn);
        return toReturn;
    }

    private static <T extends Block> void registerBlockItem(String name, DeferredBlock<T> block) {
        ItemRegistry.ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
    }

    /**
     * Returns false for any state, getter and position. Its parameters match the shape of the
     * block-state predicates taken by BlockBehaviour properties, so it can be passed as a method
     * reference.
     */
    private static boolean never(BlockState state, BlockGetter getter, BlockPos pos) {
        return false;
    }
}
