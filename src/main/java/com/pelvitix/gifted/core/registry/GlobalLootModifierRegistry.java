/*
 * Registers the codec that decodes the temporal loot modifier, so loot modifier data files naming
 * gifted:temporal_loot_modifier as their type are read with TemporalLootModifier.CODEC.
 */
package com.pelvitix.gifted.core.registry;

import com.pelvitix.gifted.core.TemporalLootModifier;
import com.mojang.serialization.MapCodec;

import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class GlobalLootModifierRegistry {

    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> GLOBAL_LOOT_MODIFIERS =
            DeferredRegister.create(NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "gifted");

    /**
     * The registered value is the codec itself, not a modifier; modifier instances come from
     * decoding data.
     */
    public static final DeferredHolder<MapCodec<? extends IGlobalLootModifier>, MapCodec<TemporalLootModifier>> TEMPORAL_LOOT =
            GLOBAL_LOOT_MODIFIERS.register("temporal_loot_modifier", TemporalLootModifier.CODEC);
}
