/*
 * Registers the thunder clap sound event under "gifted" through a NeoForge deferred register,
 * which must be attached to the mod event bus to take effect.
 */
package com.pelvitix.gifted.core.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SoundRegistry
{
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(Registries.SOUND_EVENT, "gifted");

    /**
     * A variable-range event has a hearing distance that scales with playback volume. Its location
     * repeats the registry path, so sound definitions must use "gifted:thunder_clap".
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> THUNDER_CLAP = SOUNDS.register( "thunder_clap",
        () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("gifted", "thunder_clap")));

}
