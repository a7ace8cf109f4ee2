// Stand-in for Minecraft's VertexConsumer: vertex sink; every call is accepted and dropped.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    default VertexConsumer addVertex(float x, float y, float z) {
        return this;
    }

    default VertexConsumer setUv(float u, float v) {
        return this;
    }
}
