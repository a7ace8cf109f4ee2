/*
 * Maps each penalty's id to its supplier and codec, and each burnout type's supplier to the
 * penalties it brings. The maps are declared above the penalty constants because static fields
 * initialize in textual order and register writes into them; bootstrap only forces that
 * initialization. Type lookups go through BurnoutRegistry to find the supplier used as key.
 */
package com.pelvitix.gifted.core.registry;

import com.pelvitix.gifted.common.burnout.penalties.HungerPenalty;
import com.pelvitix.gifted.common.burnout.penalties.IncreaseBurnoutPenalty;
import com.pelvitix.gifted.core.burnout.AbstractBurnoutType;
import com.pelvitix.gifted.core.burnout.penalties.AbstractPenalty;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class BurnoutPenaltyRegistry {

    /**
     * Keyed by supplier identity, since lambdas and method references do not override equals, so
     * only the exact supplier given to registerPenalties finds its list.
     */
    public static ConcurrentHashMap<Supplier<AbstractBurnoutType<?>>, List<AbstractPenalty<?>>> PENALTY_MAP = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<ResourceLocation, Supplier<AbstractPenalty<?>>> registry = new ConcurrentHashMap<>();

    public static final ConcurrentHashMap<ResourceLocation, Codec<AbstractPenalty<?>>> codecs = new ConcurrentHashMap<>();

    public static void registerPenalties(Supplier<AbstractBurnoutType<?>> burnoutType, List<AbstractPenalty<?>> penalties){
        PENALTY_MAP.putIfAbsent(burnoutType, new ArrayList<>(penalties));
    }

    public static List<AbstractPenalty<?>> getPenaltiesForType(ResourceLocation typeId) {
        return PENALTY_MAP.getOrDefault(
                BurnoutRegistry.getSupplierById(typeId),
                Collections.emptyList()
        );
    }

    public static final Supplier<AbstractPenalty<?>> HUNGER = register(() ->
            new HungerPenalty(50f));

    public static final Supplier<AbstractPenalty<?>> MODERATE_BURNOUT = register(() ->
            new IncreaseBurnoutPenalty(30f, ResourceLocation.fromNamespaceAndPath("gifted", "moderate_burnout")));

    public static void bootstrap(){}

    /**
     * Calls get twice, building two separate instances, to read the id and the codec. For a
     * duplicate id the first supplier and codec stay stored, yet the argument is still returned.
     */
    public static Supplier<AbstractPenalty<?>> register(Supplier<AbstractPenalty<?>> penalty) {
        ResourceLocation id = penalty.get().getId();
        registry.putIfAbsent(id, penalty);
        codecs.putIfAbsent(id, (Codec<AbstractPenalty<?>>) (Codec<?>) penalty.get().getCodec());
        return penalty;
    }

    /**
     * Returns null for an unknown id.
     */
    public static Supplier<AbstractPenalty<?>> getSupplierById(ResourceLocation id){
        return registry.getOrDefault(id, null);
    }

    public static Codec<AbstractPenalty<?>> getCodec(ResourceLocation id) {
        return codecs.get(id);
    }
}
