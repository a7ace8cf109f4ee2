// Stand-in for Minecraft's BufferUploader: uploads a mesh to the GPU, which does nothing here.
package com.mojang.blaze3d.vertex;

public final class BufferUploader {
    private BufferUploader() {
    }

    public static void drawWithShader(MeshData mesh) {
    }
}
