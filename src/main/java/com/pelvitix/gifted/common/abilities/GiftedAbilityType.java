/*
 * Base class for the mod's abilities. It adds to the library's AbilityType a burnout type
 * supplier, a per-use burnout risk, an energy cost and a menu-visibility flag, and gives static
 * codecs plus a lookup of a player's AbilityManager. Four constructors cover the cases with or
 * without a parent ability and with or without an explicit showOnMenu, which otherwise defaults to
 * true.
 */
package com.pelvitix.gifted.common.abilities;

import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.bjornlib.neo.ForgeRegistryHandler;
import com.pelvitix.bjornlib.registry.AbilityRegistry;
import com.pelvitix.gifted.common.AbilityManager;
import com.pelvitix.gifted.core.burnout.AbstractBurnoutType;
import com.mojang.serialization.Codec;

import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class GiftedAbilityType extends AbilityType {

    /**
     * The ability registry, fetched from the registry of registries by the library's registry key;
     * the raw cast drops the generic type.
     */
    static Registry<AbilityType> abilityTypesRegisty = (Registry) BuiltInRegistries.REGISTRY.get(AbilityRegistry.ABILITY_REGISTRY.location());
    /**
     * A supplier, so the holder codec is built from the library's registry each time it is asked
     * for rather than at class load.
     */
    public static final Supplier<Codec<Holder<AbilityType>>> CODEC = () -> ForgeRegistryHandler.ABILITIES.holderByNameCodec();
    /**
     * Writes a holder as its entry in the ability registry, so both sides need the same
     * registrations.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, Holder<AbilityType>> STREAM_CODEC =
            ByteBufCodecs.holderRegistry(AbilityRegistry.ABILITY_REGISTRY);
    public final Supplier<AbstractBurnoutType<?>> abstractBurnoutTypeSupplier;
    public final float burnoutRiskPerUse;
    public final float energyCost;
    public final boolean showOnMenu;

    public GiftedAbilityType(ResourceLocation id, int maxLevel, float staminaCost, float energyCost, float mentalPressure, boolean showOnMenu, AbilityCastType castType, AbilityType parent, Supplier<AbstractBurnoutType<?>> burnoutType) {
        super(id, maxLevel, staminaCost, castType, parent);
        this.abstractBurnoutTypeSupplier = burnoutType;
        // The mentalPressure argument is stored as the per-use burnout risk; FollowEntity and
        // GrabEntity pass 4.
        this.burnoutRiskPerUse = mentalPressure;
        this.energyCost = energyCost;
        this.showOnMenu = showOnMenu;
    }

    public GiftedAbilityType(ResourceLocation id, int maxLevel, float staminaCost, float energyCost, float mentalPressure, boolean showOnMenu, AbilityCastType castType, Supplier<AbstractBurnoutType<?>> burnoutType) {
        super(id, maxLevel, staminaCost, castType);
        this.abstractBurnoutTypeSupplier = burnoutType;
        this.burnoutRiskPerUse = mentalPressure;
        this.energyCost = energyCost;
        this.showOnMenu = showOnMenu;
    }

    public GiftedAbilityType(ResourceLocation id, int maxLevel, float staminaCost, float energyCost, float mentalPressure, AbilityCastType castType, AbilityType parent, Supplier<AbstractBurnoutType<?>> burnoutType) {
        super(id, maxLevel, staminaCost, castType, parent);
        this.abstractBurnoutTypeSupplier = burnoutType;
        this.burnoutRiskPerUse = mentalPressure;
        this.energyCost = energyCost;
        this.showOnMenu = true;
    }

    public GiftedAbilityType(ResourceLocation id, int maxLevel, float staminaCost, float energyCost, float mentalPressure, AbilityCastType castType, Supplier<AbstractBurnoutType<?>> burnoutType) {
        super(id, maxLevel, staminaCost, castType);
        this.abstractBurnoutTypeSupplier = burnoutType;
        this.burnoutRiskPerUse = mentalPressure;
        this.energyCost = energyCost;
        this.showOnMenu = true;
    }

    public Supplier<AbstractBurnoutType<?>> getAbstractBurnoutTypeSupplier() {
        return abstractBurnoutTypeSupplier;
    }

    public float getBurnoutRiskPerUse() {
        return burnoutRiskPerUse;
    }

    public ConcurrentHashMap<Player, AbilityManager> getAbilityManagerMap(){
        return AbilityManager.getManager();
    }

    public static AbilityManager getAbilityManager(Player player){
        // getOrDefault does not insert: a player without an entry gets a new AbilityManager that
        // is not kept in the map, and the fallback is constructed on every call even when an entry
        // exists.
        return AbilityManager.getManager().getOrDefault(player, new AbilityManager(player));
    }

}
