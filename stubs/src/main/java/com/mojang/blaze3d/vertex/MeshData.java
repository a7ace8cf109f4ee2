// Stand-in for Minecraft's MeshData: a finished batch of vertices (only its size is kept).
package com.mojang.blaze3d.vertex;

public record MeshData(VertexFormat.Mode mode, int vertexCount) {
}
