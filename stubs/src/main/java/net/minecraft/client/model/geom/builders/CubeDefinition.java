// Stand-in for Minecraft's CubeDefinition: one box as declared by a CubeListBuilder.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public final class CubeDefinition {
    private final float originX;
    private final float originY;
    private final float originZ;
    private final float sizeX;
    private final float sizeY;
    private final float sizeZ;
    private final CubeDeformation grow;

    CubeDefinition(float originX, float originY, float originZ, float sizeX, float sizeY, float sizeZ, CubeDeformation grow) {
        this.originX = originX;
        this.originY = originY;
        this.originZ = originZ;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.sizeZ = sizeZ;
        this.grow = grow;
    }

    /**
     * texWidth and texHeight are ignored here. The game uses them to scale the box's texture
     * coordinates, and this cube keeps none.
     */
    public ModelPart.Cube bake(int texWidth, int texHeight) {
        return new ModelPart.Cube(originX, originY, originZ, sizeX, sizeY, sizeZ, grow.growX, grow.growY, grow.growZ);
    }
}
