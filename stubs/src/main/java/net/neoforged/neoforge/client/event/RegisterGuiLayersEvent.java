// Stand-in for NeoForge's RegisterGuiLayersEvent: places mod HUD layers among the vanilla ones.
package net.neoforged.neoforge.client.event;

import java.util.List;

import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.gui.GuiLayerManager;

public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    private final List<GuiLayerManager.NamedLayer> layers;
    private int belowAllCount;

    public RegisterGuiLayersEvent(List<GuiLayerManager.NamedLayer> layers) {
        this.layers = layers;
    }

    /** Below all layers; successive calls keep their registration order. */
    public void registerBelowAll(ResourceLocation id, LayeredDraw.Layer layer) {
        layers.add(belowAllCount++, new GuiLayerManager.NamedLayer(id, layer));
    }

    public void registerAboveAll(ResourceLocation id, LayeredDraw.Layer layer) {
        layers.add(new GuiLayerManager.NamedLayer(id, layer));
    }
}
