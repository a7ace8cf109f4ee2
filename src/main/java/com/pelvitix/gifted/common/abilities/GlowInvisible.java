/*
 * Registers a passive ability with level cap 1 and no stamina, energy or burnout-risk cost, hidden
 * from the menu and tied to the empty burnout type.
 */
package com.pelvitix.gifted.common.abilities;

import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.gifted.core.registry.BurnoutRegistry;

import net.minecraft.resources.ResourceLocation;

public class GlowInvisible extends GiftedAbilityType {

    public static int maxLevel = 1;

    public static final GlowInvisible INSTANCE = new GlowInvisible();

    public GlowInvisible() {
        super(ResourceLocation.fromNamespaceAndPath("gifted", "glow_invisible"), maxLevel, 0, 0, 0, false, AbilityType.AbilityCastType.PASSIVE, BurnoutRegistry.EMPTY);
    }
}
