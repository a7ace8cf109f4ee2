// Stand-in for Minecraft's GuiGraphics: 2D drawing for the HUD; it draws nothing but logs each call.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final int width;
    private final int height;
    /** Stand-in record: one line per draw call of this frame ("blit gifted:textures/gui/ui.png 1,1 134x64"). */
    public final List<String> standinDrawLog = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public PoseStack pose() {
        return pose;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        standinDrawLog.add("blit " + texture + " " + x + "," + y + " " + width + "x" + height);
    }

    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int textureWidth, int textureHeight) {
        standinDrawLog.add("blit " + texture + " " + x + "," + y + " " + width + "x" + height);
    }

    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {
        standinDrawLog.add("sprite " + sprite + " " + x + "," + y + " " + width + "x" + height);
    }

    /**
     * The colour is ignored and only the corner differences are logged; Minecraft's fill paints
     * the rectangle in that colour and swaps reversed corners first.
     */
    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        standinDrawLog.add("fill " + minX + "," + minY + " " + (maxX - minX) + "x" + (maxY - minY));
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    /**
     * The colour and dropShadow are ignored here and only the text and position are logged;
     * Minecraft uses them to tint the text and draw its shadow.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        standinDrawLog.add("text \"" + text + "\" " + x + "," + y);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }
}
