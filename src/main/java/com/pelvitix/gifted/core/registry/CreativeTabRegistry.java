/*
 * Registers the mod's single creative tab. Its icon and contents are given as lambdas, so the
 * BlockRegistry, ItemRegistry, DataComponentRegistry and SerumRegistry entries they read are only
 * resolved when the game builds the tab, after registration. The serum entries are one item shown
 * several times, told apart by a data component.
 */
package com.pelvitix.gifted.core.registry;

import com.pelvitix.gifted.common.datacomponents.SerumPhialData;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class CreativeTabRegistry {

    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "gifted");

    /**
     * The icon is a supplier evaluated when the tab is drawn, so METEORIC_STONE is read after
     * blocks exist. The title comes from a translation key, so the language files must define
     * itemGroup.gifted.tab.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN_TAB = CREATIVE_TABS.register("main_tab", () -> CreativeModeTab.builder()
            .icon(() -> BlockRegistry.METEORIC_STONE.get().asItem().getDefaultInstance())
            .title(Component.translatable("itemGroup.gifted.tab"))
            .displayItems((pParameters, pOutput) -> {
                // Entries appear in the tab in the order they are accepted here.
                pOutput.accept(BlockRegistry.RADIATED_SOIL.get());
                pOutput.accept(BlockRegistry.METEORIC_STONE.get());
                pOutput.accept(ItemRegistry.DNA_EXTRACTOR.get());
                pOutput.accept(ItemRegistry.DNA_SPLICER.get());
                pOutput.accept(ItemRegistry.BIO_TANK.get());
                pOutput.accept(ItemRegistry.TABLE.get());
                pOutput.accept(ItemRegistry.WEAPON_CRAFTER.get());
                pOutput.accept(ItemRegistry.TERMINAL.get());
                pOutput.accept(ItemRegistry.SYRINGE.get());
                pOutput.accept(ItemRegistry.INJECTOR.get());
                // Each serum stack is one SERUM item with SERUM_PHIAL_DATA set to a SerumPhialData
                // wrapping a SerumRegistry entry, so these stacks differ only in that component. A
                // new serum needs its own line here to appear in the tab.
                pOutput.accept(new ItemStack(ItemRegistry.SERUM, 1, DataComponentPatch.builder().set(DataComponentRegistry.SERUM_PHIAL_DATA.get(), new SerumPhialData(SerumRegistry.TITAN_STRENGTH)).build()));
                pOutput.accept(new ItemStack(ItemRegistry.SERUM, 1, DataComponentPatch.builder().set(DataComponentRegistry.SERUM_PHIAL_DATA.get(), new SerumPhialData(SerumRegistry.ADRENALINE_BOOST)).build()));
                pOutput.accept(new ItemStack(ItemRegistry.SERUM, 1, DataComponentPatch.builder().set(DataComponentRegistry.SERUM_PHIAL_DATA.get(), new SerumPhialData(SerumRegistry.NEURAL_ENHANCEMENT)).build()));
                pOutput.accept(new ItemStack(ItemRegistry.SERUM, 1, DataComponentPatch.builder().set(DataComponentRegistry.SERUM_PHIAL_DATA.get(), new SerumPhialData(SerumRegistry.REGENERATION)).build()));
                pOutput.accept(new ItemStack(ItemRegistry.SERUM, 1, DataComponentPatch.builder().set(DataComponentRegistry.SERUM_PHIAL_DATA.get(), new SerumPhialData(SerumRegistry.PHASE_SHIFT)).build()));
                pOutput.accept(new ItemStack(ItemRegistry.SERUM, 1, DataComponentPatch.builder().set(DataComponentRegistry.SERUM_PHIAL_DATA.get(), new SerumPhialData(SerumRegistry.CHRONO_SERUM)).build()));
                pOutput.accept(new ItemStack(ItemRegistry.SERUM, 1, DataComponentPatch.builder().set(DataComponentRegistry.SERUM_PHIAL_DATA.get(), new SerumPhialData(SerumRegistry.PSIONIC_AWAKENING_SERUM)).build()));
                pOutput.accept(new ItemStack(ItemRegistry.SERUM, 1, DataComponentPatch.builder().set(DataComponentRegistry.SERUM_PHIAL_DATA.get(), new SerumPhialData(SerumRegistry.AETHER_VISION_SERUM)).build()));
                // The tab output rejects a stack equal in item and components to one already
                // added, so each serum may be listed only once.
                pOutput.accept(new ItemStack(ItemRegistry.SERUM, 1, DataComponentPatch.builder().set(DataComponentRegistry.SERUM_PHIAL_DATA.get(), new SerumPhialData(SerumRegistry.PLASMA_INFUSION_SERUM)).build()));
            })
            .build());
}
