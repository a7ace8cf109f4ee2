/*
 * Declares the mod's items in a NeoForge deferred item register under the "gifted" namespace, one
 * holder per item. Each holder keeps a supplier that runs only when the register fires, not when
 * this class loads. That is why the block-backed items look up their block through BlockRegistry
 * inside the lambda: the block holder is resolved only when the item is built. None of these
 * entries exist until ITEMS is attached to the mod event bus.
 */
package com.pelvitix.gifted.core.registry;

import com.pelvitix.gifted.common.item.BioTankItem;
import com.pelvitix.gifted.common.item.DNAExtractorItem;
import com.pelvitix.gifted.common.item.DNASplicerItem;
import com.pelvitix.gifted.common.item.InjectorItem;
import com.pelvitix.gifted.common.item.MeteoriteCoreItem;
import com.pelvitix.gifted.common.item.SerumItem;
import com.pelvitix.gifted.common.item.SyringeItem;
import com.pelvitix.gifted.common.item.TableItem;
import com.pelvitix.gifted.common.item.TestItem;
import com.pelvitix.gifted.common.item.WeaponCrafterItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ItemRegistry
{
    /**
     * Registering ITEMS on the mod event bus is what creates every entry below.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("gifted");

    /**
     * The meteorite core item wraps its block, so placing it puts BlockRegistry.METEORITE_CORE in
     * the world.
     */
    public static final DeferredHolder<Item, MeteoriteCoreItem> METEORITE_CORE = ITEMS.register("meteorite_core", () -> new MeteoriteCoreItem(BlockRegistry.METEORITE_CORE.get(), new Item.Properties()));

    /**
     * Syringe, serum, injector and test items stack to one, so each stack holds a single item that
     * can carry its own data.
     */
    public static final DeferredHolder<Item, SyringeItem> SYRINGE = ITEMS.register("syringe",
       () -> new SyringeItem(new Item.Properties().stacksTo(1)));

    /**
     * The registry path is "serum_item", not "serum", and saved stacks, recipes and models refer
     * to that path.
     */
    public static final DeferredHolder<Item, SerumItem> SERUM = ITEMS.register("serum_item",
        () -> new SerumItem(new Item.Properties().stacksTo(1)));

    public static final DeferredHolder<Item, InjectorItem> INJECTOR = ITEMS.register("injector",
        () -> new InjectorItem(new Item.Properties().stacksTo(1)));

    public static final DeferredHolder<Item, DNAExtractorItem> DNA_EXTRACTOR = ITEMS.register("dna_extractor",
        () -> new DNAExtractorItem(BlockRegistry.DNA_EXTRACTOR.get(), new Item.Properties()));

    public static final DeferredHolder<Item, DNASplicerItem> DNA_SPLICER = ITEMS.register("dna_splicer",
        () -> new DNASplicerItem(BlockRegistry.DNA_SPLICER.get(), new Item.Properties()));

    public static final DeferredHolder<Item, BioTankItem> BIO_TANK = ITEMS.register("bio_tank",
        () -> new BioTankItem(BlockRegistry.BIO_TANK.get(), new Item.Properties()));

    public static final DeferredHolder<Item, TableItem> TABLE = ITEMS.register("table",
        () -> new TableItem(BlockRegistry.TABLE.get(), new Item.Properties()));

    public static final DeferredHolder<Item, WeaponCrafterItem> WEAPON_CRAFTER = ITEMS.register("weapon_crafter",
        () -> new WeaponCrafterItem(BlockRegistry.WEAPON_CRAFTER.get(), new Item.Properties()));

    /**
     * Terminal uses the plain BlockItem, with no custom item class like the other block-backed
     * entries.
     */
    public static final DeferredHolder<Item, BlockItem> TERMINAL = ITEMS.register("terminal",
        () -> new BlockItem(BlockRegistry.TERMINAL.get(), new Item.Properties()));

     public static final DeferredHolder<Item, TestItem> TEST = ITEMS.register("test",
        () -> new TestItem(new Item.Properties().stacksTo(1)));



}
