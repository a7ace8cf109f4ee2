package com.pelvitix.bjornlib;

import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.bjornlib.neo.ForgeRegistryHandler;

import net.minecraft.core.Registry;

/**
 * Entry point to the library's shared state.
 */
public class BjornLibImpl {

    /**
     * The only instance; the private constructor keeps it that way.
     */
    public static final BjornLibImpl INSTANCE = new BjornLibImpl();

    private BjornLibImpl() {
    }

    /**
     * Every registered ability type, of every mod.
     */
    public Registry<AbilityType> getAbilityRegistry() {
        // Null until NewRegistryEvent has created the registry, so call this only after that
        // event.
        return ForgeRegistryHandler.ABILITIES;
    }

    /**
     * The phases of an ability key: pressed, held, released. Sent over the network by ordinal,
     * so the order must not change.
     */
    public enum SkillEvent {
        CAST,
        CONTINUOUS,
        RELEASE
    }
}
