package com.pelvitix.bjornlib.ability;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/**
 * A kind of ability, registered in the library's ability registry under its id. A player holds
 * one Ability per type, created through createAbility().
 */
public class AbilityType {

    /**
     * The type of an empty ability slot. It is not registered; compare ids against it.
     */
    public static final AbilityType EMPTY = new AbilityType(ResourceLocation.fromNamespaceAndPath("bjornlib", "empty"), 0, 0, AbilityCastType.SELF);

    private final ResourceLocation id;
    private final int maxLevel;
    private final float cost;

    public AbilityType(ResourceLocation id, int maxLevel, float cost, AbilityCastType castType) {
        // Same as the full constructor with no parent.
        this(id, maxLevel, cost, castType, null);
    }

    public AbilityType(ResourceLocation id, int maxLevel, float cost, AbilityCastType castType, AbilityType parent) {
        this.id = id;
        this.maxLevel = maxLevel;
        this.cost = cost;
    }

    /**
     * A new instance of this ability for the player at the given level, with no cooldown.
     */
    public Ability createAbility(Player player, int level) {
        // Each call makes a separate instance; the player's held abilities are not changed here.
        return new Ability(this, player, level);
    }

    public ResourceLocation getId() {
        return id;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    /**
     * What one use costs the caster (the mod spends it as stamina).
     */
    public float getCost() {
        return cost;
    }

    /**
     * The display name, translated from "ability.&lt;namespace&gt;.&lt;path&gt;".
     */
    public Component getName() {
        // For the id mymod:dash the key is "ability.mymod.dash", so the lang file must use that
        // form.
        return Component.translatable("ability." + id.getNamespace() + "." + id.getPath());
    }

    /**
     * How an ability is aimed when cast.
     */
    public enum AbilityCastType {
        /** Acts on the caster. */
        SELF,
        /** Always on while held; never cast. */
        PASSIVE,
        /** Acts along or around where the caster is looking. */
        VIEWING,
        /** Acts on the entity the caster is looking at. */
        ENTITY_TARGET
    }
}
