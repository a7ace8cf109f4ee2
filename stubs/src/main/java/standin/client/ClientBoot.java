// Stand-in host: the client half of mod loading (registration events on the mod buses, renderers, client setup).
package standin.client;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

public final class ClientBoot {
    private ClientBoot() {
    }

    /**
     * Posts, in the game's order, the client registration events on every mod bus: key mappings, layer definitions,
     * entity renderers (then builds the renderers, the wide and slim PlayerRenderer among them, and posts AddLayers),
     * particle providers, GUI layers, then FMLClientSetupEvent and its queued work. Call it once the registries are filled.
     */
    public static void fireSetupEvents(List<IEventBus> modBuses, Minecraft minecraft) {
        EntityModelSet models = minecraft.getEntityModels();
        EntityRenderDispatcher dispatcher = minecraft.getEntityRenderDispatcher();
        post(modBuses, new RegisterKeyMappingsEvent(minecraft.options));
        post(modBuses, new EntityRenderersEvent.RegisterLayerDefinitions(models));
        post(modBuses, new EntityRenderersEvent.RegisterRenderers());
        dispatcher.standinCreateRenderers();
        post(modBuses, new EntityRenderersEvent.AddLayers(dispatcher, models));
        post(modBuses, new RegisterParticleProvidersEvent(minecraft.particleEngine));
        post(modBuses, new RegisterGuiLayersEvent(minecraft.gui.getLayerManager().layers()));
        // FML dispatches this event to the mods in parallel; here each mod bus gets it in turn on
        // the calling thread.
        FMLClientSetupEvent clientSetup = post(modBuses, new FMLClientSetupEvent());
        clientSetup.runEnqueuedWork();
    }

    private static <T extends Event> T post(List<IEventBus> modBuses, T event) {
        for (IEventBus bus : modBuses) {
            bus.post(event);
        }
        return event;
    }
}
