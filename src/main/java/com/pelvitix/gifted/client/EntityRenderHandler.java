/*
 * Binds each of the mod's custom entity types to its client-side renderer when the mod event bus
 * fires the renderer registration event on the client. The nested subscriber class holds the
 * handlers, and the outer class only groups them.
 */
package com.pelvitix.gifted.client;

import com.pelvitix.gifted.client.entity.renderer.HallucionationCreeperRenderer;
import com.pelvitix.gifted.client.entity.renderer.HallucionationSpiderRenderer;
import com.pelvitix.gifted.client.entity.renderer.HallucionationZombieRenderer;
import com.pelvitix.gifted.client.entity.renderer.SeismicFallingBlockRenderer;
import com.pelvitix.gifted.core.registry.EntityRegistry;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

public class EntityRenderHandler {

    @EventBusSubscriber(modid = "gifted", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
    public class ModRenderers {

        @SubscribeEvent
        @OnlyIn(Dist.CLIENT)
        public static void register(EntityRenderersEvent.RegisterRenderers event) {

            // The constructor reference acts as a renderer factory, which the event calls with a
            // renderer context when renderers are built.
            event.registerEntityRenderer(EntityRegistry.FALLING_BLOCK.get(), SeismicFallingBlockRenderer::new);

            // Each hallucination entity type gets its own renderer class, so a mob's look can
            // change without touching the others.
            event.registerEntityRenderer(EntityRegistry.HALLUCINATION_CREEPER.get(), HallucionationCreeperRenderer::new);
            event.registerEntityRenderer(EntityRegistry.HALLUCINATION_SPIDER.get(), HallucionationSpiderRenderer::new);
            event.registerEntityRenderer(EntityRegistry.HALLUCINATION_ZOMBIE.get(), HallucionationZombieRenderer::new);

        }

        /**
         * The handler is subscribed for layer definitions but its body is empty, so no model
         * layers are registered here.
         */
        @SubscribeEvent
        @OnlyIn(Dist.CLIENT)
        public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        }
    }
}
