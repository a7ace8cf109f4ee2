// Stand-in for Minecraft's Gui: the in-game HUD, drawn as NeoForge's ordered GUI layers.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;
import net.neoforged.neoforge.client.gui.GuiLayerManager;

public class Gui {
    private final GuiLayerManager layerManager = new GuiLayerManager();

    public GuiLayerManager getLayerManager() {
        return layerManager;
    }

    public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        layerManager.render(guiGraphics, deltaTracker);
    }
}
