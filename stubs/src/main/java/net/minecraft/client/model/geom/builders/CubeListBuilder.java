// Stand-in for Minecraft's CubeListBuilder: collects the boxes of one model part.
package net.minecraft.client.model.geom.builders;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    private final List<CubeDefinition> cubes = new ArrayList<>();

    public static CubeListBuilder create() {
        return new CubeListBuilder();
    }

    /**
     * The offset is dropped. In the game it sets where the texture of the following boxes is read
     * from.
     */
    public CubeListBuilder texOffs(int u, int v) {
        return this;
    }

    /**
     * Does nothing, while the game's builder mirrors the texture of the following boxes.
     */
    public CubeListBuilder mirror() {
        return this;
    }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth, CubeDeformation grow) {
        cubes.add(new CubeDefinition(x, y, z, width, height, depth, grow));
        return this;
    }

    public List<CubeDefinition> getCubes() {
        return ImmutableList.copyOf(cubes);
    }
}
