// Stand-in for NeoForge's GuiLayerManager: the named HUD layers in order, each drawn between RenderGuiLayerEvent.Pre/Post.
package net.neoforged.neoforge.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.common.NeoForge;

public class GuiLayerManager {
    private final List<NamedLayer> layers = new ArrayList<>();
    /** Stand-in record: the layers drawn in the last frame, and those a listener cancelled. */
    public final List<ResourceLocation> standinDrawn = new ArrayList<>();
    public final List<ResourceLocation> standinCancelled = new ArrayList<>();

    public GuiLayerManager() {
        for (ResourceLocation name : VanillaGuiLayers.STANDIN_ORDER) {
            // Each vanilla layer here draws nothing; in NeoForge the game's HUD code registers
            // layers that draw the real elements.
            layers.add(new NamedLayer(name, (guiGraphics, deltaTracker) -> { }));
        }
    }

    public List<NamedLayer> layers() {
        return layers;
    }

    public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        standinDrawn.clear();
        standinCancelled.clear();
        for (NamedLayer layer : List.copyOf(layers)) {
            if (NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(guiGraphics, deltaTracker, layer.name(), layer.layer())).isCanceled()) {
                standinCancelled.add(layer.name());
                continue;
            }
            guiGraphics.pose().pushPose();
            layer.layer().render(guiGraphics, deltaTracker);
            guiGraphics.pose().popPose();
            standinDrawn.add(layer.name());
            NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Post(guiGraphics, deltaTracker, layer.name(), layer.layer()));
        }
    }

    public record NamedLayer(ResourceLocation name, LayeredDraw.Layer layer) {
    }
}
