/*
 * Global loot modifier that adds serum phials and an injector to chest loot. When the queried loot
 * table id contains "chests", doApply builds four serum stacks, each tagged with a SerumPhialData
 * component naming one serum. It then rolls a separate chance for each serum stack and for the
 * injector, and appends every stack whose roll succeeds to the generated list. The codec carries
 * only the base loot conditions, so instances are rebuilt through the protected constructor.
 */
package com.pelvitix.gifted.core;

import com.pelvitix.gifted.common.datacomponents.SerumPhialData;
import com.pelvitix.gifted.core.registry.DataComponentRegistry;
import com.pelvitix.gifted.core.registry.ItemRegistry;
import com.pelvitix.gifted.core.registry.SerumRegistry;
import com.google.common.base.Suppliers;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

import org.jetbrains.annotations.NotNull;

public class TemporalLootModifier extends LootModifier {
    /**
     * Memoized, so every get() returns the same codec instance; it decodes only the conditions
     * from codecStart and hands them to the constructor.
     */
    public static final Supplier<MapCodec<TemporalLootModifier>> CODEC = Suppliers.memoize(
            () -> RecordCodecBuilder.mapCodec(inst -> LootModifier.codecStart(inst).apply(inst, TemporalLootModifier::new)));

    protected TemporalLootModifier(LootItemCondition[] conditionsIn) {
        super(conditionsIn);
    }

    @Override
    protected @NotNull ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // This is a substring match on the whole id, so any table whose namespace or path contains
        // "chests" qualifies; other tables pass through unchanged.
        if (!context.getQueriedLootTableId().toString().contains("chests")) return generatedLoot;

        // The stacks are built on every call, even when no roll succeeds; each one carries a
        // component patch that names its serum.
        ItemStack TITAN_STRENGTH = new ItemStack(ItemRegistry.SERUM, 1, DataComponentPatch.builder().set(DataComponentRegistry.SERUM_PHIAL_DATA.get(), new SerumPhialData(SerumRegistry.TITAN_STRENGTH)).build());
        ItemStack ADRENALINE_BOOST = new ItemStack(ItemRegistry.SERUM, 1, DataComponentPatch.builder().set(DataComponentRegistry.SERUM_PHIAL_DATA.get(), new SerumPhialData(SerumRegistry.ADRENALINE_BOOST)).build());
        ItemStack NEURAL_ENHANCEMENT = new ItemStack(ItemRegistry.SERUM, 1, DataComponentPatch.builder().set(DataComponentRegistry.SERUM_PHIAL_DATA.get(), new SerumPhialData(SerumRegistry.NEURAL_ENHANCEMENT)).build());
        ItemStack REGENERATION = new ItemStack(ItemRegistry.SERUM, 1, DataComponentPatch.builder().set(DataComponentRegistry.SERUM_PHIAL_DATA.get(), new SerumPhialData(SerumRegistry.REGENERATION)).build());

        // nextFloat returns a value in [0,1), so <= 0.04 succeeds about 4% of the time; five
        // independent rolls mean a chest gains zero to five extra items.
        if (context.getRandom().nextFloat() <= 0.04)
            generatedLoot.add(TITAN_STRENGTH);

        if (context.getRandom().nextFloat() <= 0.04)
            generatedLoot.add(ADRENALINE_BOOST);

        if (context.getRandom().nextFloat() <= 0.04)
            generatedLoot.add(NEURAL_ENHANCEMENT);

        if (context.getRandom().nextFloat() <= 0.04)
            generatedLoot.add(REGENERATION);

        // The injector stack is created with no data component patch.
        if (context.getRandom().nextFloat() <= 0.04)
            generatedLoot.add(new ItemStack(ItemRegistry.INJECTOR));

        // The input list is changed in place and then returned.
        return generatedLoot;
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC.get();
    }
}
