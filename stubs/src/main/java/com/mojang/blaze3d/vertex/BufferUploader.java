// Stand-in for Minecraft's BufferUploader: uploads a mesh to the GPU; here it only logs the draw.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;

public final class BufferUploader {
    private BufferUploader() {
    }

    /** Logs the draw in the HUD being drawn (its only caller draws there). */
    public static void drawWithShader(MeshData mesh) {
        Minecraft.getInstance().standinLastGui.standinDrawLog.add("mesh " + RenderSystem.standinShaderTexture + " " + mesh.vertexCount() + " vertices");
    }
}
