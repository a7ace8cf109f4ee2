// Stand-in for Minecraft's MultiBufferSource: gives a vertex sink per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.LinkedHashSet;
import java.util.Set;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    /** A source that remembers which render types were asked for. */
    class BufferSource implements MultiBufferSource {
        private final Set<RenderType> used = new LinkedHashSet<>();

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            used.add(renderType);
            // New builder each call; Minecraft reuses one per type.
            return new BufferBuilder(VertexFormat.Mode.QUADS);
        }

        /** Stand-in helper: the render types drawn into. */
        public Set<RenderType> usedTypes() {
            return used;
        }
    }
}
