/*
 * Registers the passive ability type projectile_reflection with max level 1 and the EMPTY burnout
 * entry; it has no event handlers of its own.
 */
package com.pelvitix.gifted.common.abilities;

import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.gifted.core.registry.BurnoutRegistry;

import net.minecraft.resources.ResourceLocation;

public class ProjectileReflection extends GiftedAbilityType {

    /**
     * Must stay above INSTANCE so the constructor reads 1.
     */
    public static int maxLevel = 1;

    public static final ProjectileReflection INSTANCE = new ProjectileReflection();

    public ProjectileReflection() {
        super(ResourceLocation.fromNamespaceAndPath("gifted", "projectile_reflection"), maxLevel, 0, 0, 4, false, AbilityType.AbilityCastType.PASSIVE, BurnoutRegistry.EMPTY);
    }
}
