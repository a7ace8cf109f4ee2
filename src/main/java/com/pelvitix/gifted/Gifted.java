/*
 * Mod entry point that wires the mod into the loader during construction. It attaches a
 * common-setup listener, a command listener, a game-bus instance subscriber, the common config,
 * networking and every deferred register to the buses. It then bootstraps the burnout penalty and
 * burnout registries. When common setup runs, queued work posts one RegisterBurnoutPenaltiesEvent
 * per entry in BurnoutPenaltyRegistry.PENALTY_MAP.
 */
package com.pelvitix.gifted;

import com.pelvitix.gifted.common.command.GiftedCommand;
import com.pelvitix.gifted.common.networking.Networking;
import com.pelvitix.gifted.core.burnout.AbstractBurnoutType;
import com.pelvitix.gifted.core.burnout.penalties.AbstractPenalty;
import com.pelvitix.gifted.core.events.RegisterBurnoutPenaltiesEvent;
import com.pelvitix.gifted.core.registry.AbilityRegistry;
import com.pelvitix.gifted.core.registry.ArgumentTypeRegistry;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;
import com.pelvitix.gifted.core.registry.AttributeRegistry;
import com.pelvitix.gifted.core.registry.BlockEntityRegistry;
import com.pelvitix.gifted.core.registry.BlockRegistry;
import com.pelvitix.gifted.core.registry.BurnoutPenaltyRegistry;
import com.pelvitix.gifted.core.registry.BurnoutRegistry;
import com.pelvitix.gifted.core.registry.ComplexAnimationRegistry;
import com.pelvitix.gifted.core.registry.CreativeTabRegistry;
import com.pelvitix.gifted.core.registry.DataComponentRegistry;
import com.pelvitix.gifted.core.registry.EffectRegistry;
import com.pelvitix.gifted.core.registry.EntityRegistry;
import com.pelvitix.gifted.core.registry.GlobalLootModifierRegistry;
import com.pelvitix.gifted.core.registry.ItemRegistry;
import com.pelvitix.gifted.core.registry.ParticleRegistry;
import com.pelvitix.gifted.core.registry.SoundRegistry;
import com.mojang.logging.LogUtils;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

import org.slf4j.Logger;

@Mod(Gifted.MODID)
public class Gifted {

    public static final String MODID = "gifted";

    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * The loader injects both arguments. All bus wiring must finish inside this constructor,
     * before registration events fire.
     */
    public Gifted(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::commonSetup);

        // Subscribes this instance's annotated methods, such as onServerStarting, to the game bus
        // rather than the mod bus.
        NeoForge.EVENT_BUS.register(this);
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        // onRegisterCommands is private and has no @SubscribeEvent annotation, so it has to be
        // added explicitly as a listener.
        NeoForge.EVENT_BUS.addListener(EventPriority.NORMAL, this::onRegisterCommands);

        // Registering the class object subscribes Networking's static annotated handlers to the
        // mod bus.
        modEventBus.register(Networking.class);

        // Each DeferredRegister must be attached to the mod bus here, or its entries never
        // register and later .get() calls, such as those in ClientEvents, cannot resolve.
        AttachmentsRegistry.ATTACHMENTS.register(modEventBus);
        ArgumentTypeRegistry.ARGUMENT_TYPE.register(modEventBus);
        BlockRegistry.BLOCKS.register(modEventBus);
        BlockEntityRegistry.TILE.register(modEventBus);
        ItemRegistry.ITEMS.register(modEventBus);
        CreativeTabRegistry.CREATIVE_TABS.register(modEventBus);
        AbilityRegistry.ABILITY_TYPES.register(modEventBus);
        DataComponentRegistry.DATA_COMPONENTS.register(modEventBus);
        EffectRegistry.EFFECTS.register(modEventBus);
        EntityRegistry.ENTITIES.register(modEventBus);
        AttributeRegistry.ATTRIBUTES.register(modEventBus);
        SoundRegistry.SOUNDS.register(modEventBus);
        ParticleRegistry.PARTICLES.register(modEventBus);
        ComplexAnimationRegistry.COMPLEX_PLAYER_ANIMATION_REGISTER.register(modEventBus);
        GlobalLootModifierRegistry.GLOBAL_LOOT_MODIFIERS.register(modEventBus);

        // Both bootstraps run during construction, ahead of commonSetup, which iterates
        // PENALTY_MAP.
        BurnoutPenaltyRegistry.bootstrap();
        BurnoutRegistry.bootstrap();

    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        event.enqueueWork(()->{

            // Each entry pairs a burnout-type supplier with its penalty list. The event receives
            // both the supplier and that list.
            for(Map.Entry<Supplier<AbstractBurnoutType<?>>, List<AbstractPenalty<?>>> entry : BurnoutPenaltyRegistry.PENALTY_MAP.entrySet()){
                ModLoader.postEvent(new RegisterBurnoutPenaltiesEvent(entry.getKey(), entry.getValue()));
            }
        });
    }

    private void onRegisterCommands(RegisterCommandsEvent event) {
        // All mod commands are attached to the server's Brigadier dispatcher through
        // GiftedCommand.
        GiftedCommand.register(event.getDispatcher());
    }

    // You can use SubscribeEvent and let the Event Bus discover methods to call
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
    }

}
