/*
 * Declares the block entity types for the mod's machine and core blocks, each tying a block entity
 * constructor to the one block it belongs to. The suppliers call get() on the matching
 * BlockRegistry holders. This works because blocks are registered before block entity types, so
 * the block objects exist by the time these suppliers run.
 */
package com.pelvitix.gifted.core.registry;

import com.pelvitix.gifted.common.block.blockentity.DNAExtractor.DNAExtractorBlockEntity;
import com.pelvitix.gifted.common.block.blockentity.DNASplicer.DNASplicerBlockEntity;
import com.pelvitix.gifted.common.block.blockentity.biotank.BioTankBlockEntity;
import com.pelvitix.gifted.common.block.blockentity.meteoritecore.MeteoriteCoreBlockEntity;
import com.pelvitix.gifted.common.block.blockentity.table.TableBlockEntity;
import com.pelvitix.gifted.common.block.blockentity.terminal.TerminalBlockEntity;
import com.pelvitix.gifted.common.block.blockentity.weaponcrafter.WeaponCrafterBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class BlockEntityRegistry {
    public static final DeferredRegister<BlockEntityType<?>> TILE = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "gifted");

    /**
     * Builder.of takes the constructor as a factory of (position, state), together with the blocks
     * whose states this type accepts; the type reports itself valid only for states of the listed
     * block. build(null) passes no data-fixer type, so no data fixing is applied to the saved
     * block entity data.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MeteoriteCoreBlockEntity>> METEORITE_CORE = TILE.register("meteorite_core_entity",
            () -> BlockEntityType.Builder.of(MeteoriteCoreBlockEntity::new, new Block[]{BlockRegistry.METEORITE_CORE.get()})
                    .build(null));

    /**
     * Unlike the meteorite core, whose id has an _entity suffix, these ids equal their block ids.
     * Blocks and block entity types are separate registries, so matching names do not clash.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<DNAExtractorBlockEntity>> DNA_EXTRACTOR = TILE.register("dna_extractor",
            () -> BlockEntityType.Builder.of(DNAExtractorBlockEntity::new, new Block[]{BlockRegistry.DNA_EXTRACTOR.get()})
                    .build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<DNASplicerBlockEntity>> DNA_SPLICER = TILE.register("dna_splicer",
            () -> BlockEntityType.Builder.of(DNASplicerBlockEntity::new, new Block[]{BlockRegistry.DNA_SPLICER.get()})
                    .build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BioTankBlockEntity>> BIO_TANK = TILE.register("bio_tank",
            () -> BlockEntityType.Builder.of(BioTankBlockEntity::new, new Block[]{BlockRegistry.BIO_TANK.get()})
                    .build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TableBlockEntity>> TABLE = TILE.register("table",
            () -> BlockEntityType.Builder.of(TableBlockEntity::new, new Block[]{BlockRegistry.TABLE.get()})
                    .build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<WeaponCrafterBlockEntity>> WEAPON_CRAFTER = TILE.register("weapon_crafter",
            () -> BlockEntityType.Builder.of(WeaponCrafterBlockEntity::new, new Block[]{BlockRegistry.WEAPON_CRAFTER.get()})
                    .build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TerminalBlockEntity>> TERMINAL = TILE.register("terminal",
            () -> BlockEntityType.Builder.of(TerminalBlockEntity::new, new Block[]{BlockRegistry.TERMINAL.get()})
                    .build(null));


}
