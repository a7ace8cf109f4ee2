/*
 * Registers burnout types by the id their instance reports, storing each supplier and codec and
 * handing the penalty list to BurnoutPenaltyRegistry under that same supplier. Building MILD and
 * MODERATE reads BurnoutPenaltyRegistry constants, which initializes that class first; each get()
 * there makes a fresh penalty instance.
 */
package com.pelvitix.gifted.core.registry;

import com.pelvitix.gifted.common.burnout.EmptyBurnoutType;
import com.pelvitix.gifted.common.burnout.MildBurnoutType;
import com.pelvitix.gifted.common.burnout.ModerateBurnoutType;
import com.pelvitix.gifted.common.burnout.PermanentBurnoutType;
import com.pelvitix.gifted.core.burnout.AbstractBurnoutType;
import com.pelvitix.gifted.core.burnout.penalties.AbstractPenalty;
import com.mojang.serialization.Codec;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class BurnoutRegistry {

    public static ConcurrentHashMap<ResourceLocation, Supplier<AbstractBurnoutType<?>>> registry = new ConcurrentHashMap<>();

    public static final ConcurrentHashMap<ResourceLocation, Codec<AbstractBurnoutType<?>>> codecs = new ConcurrentHashMap<>();

    /**
     * Registered with no penalties, so it also acts as the empty fallback for lookups.
     */
    public static final Supplier<AbstractBurnoutType<?>> EMPTY = register(EmptyBurnoutType::new, List.of());
    public static final Supplier<AbstractBurnoutType<?>> MILD = register(MildBurnoutType::new, List.of(BurnoutPenaltyRegistry.HUNGER.get(), BurnoutPenaltyRegistry.MODERATE_BURNOUT.get()));
    public static final Supplier<AbstractBurnoutType<?>> MODERATE = register(ModerateBurnoutType::new, List.of(BurnoutPenaltyRegistry.HUNGER.get()));
    public static final Supplier<AbstractBurnoutType<?>> PERMANENT = register(PermanentBurnoutType::new, List.of());

    public static void bootstrap(){}

    /**
     * Like the penalty register, this calls get twice and keeps the first supplier per id, but the
     * penalty list is keyed by the argument supplier.
     */
    public static Supplier<AbstractBurnoutType<?>> register(Supplier<AbstractBurnoutType<?>> burnoutType, List<AbstractPenalty<?>> penalties){
        ResourceLocation id = burnoutType.get().getId();
        registry.putIfAbsent(id, burnoutType);
        codecs.putIfAbsent(id, (Codec<AbstractBurnoutType<?>>) (Codec<?>) burnoutType.get().getCodec());
        BurnoutPenaltyRegistry.registerPenalties(burnoutType, penalties);
        return burnoutType;
    }

    /**
     * Unknown ids resolve to EMPTY, so getPenaltiesForType returns EMPTY's empty penalty list
     * rather than failing.
     */
    public static Supplier<AbstractBurnoutType<?>> getSupplierById(ResourceLocation id){
        return registry.getOrDefault(id, EMPTY);
    }

    public static Codec<AbstractBurnoutType<?>> getCodec(ResourceLocation id) {
        return codecs.get(id);
    }
}
