// Stand-in for Minecraft's ParticleRenderType: how a group of particles is drawn.
package net.minecraft.client.particle;

/**
 * These constants carry only a name for toString; Minecraft's render types also set up drawing.
 */
public interface ParticleRenderType {
    ParticleRenderType TERRAIN_SHEET = named("TERRAIN_SHEET");
    ParticleRenderType PARTICLE_SHEET_OPAQUE = named("PARTICLE_SHEET_OPAQUE");
    ParticleRenderType PARTICLE_SHEET_TRANSLUCENT = named("PARTICLE_SHEET_TRANSLUCENT");
    ParticleRenderType PARTICLE_SHEET_LIT = named("PARTICLE_SHEET_LIT");
    ParticleRenderType CUSTOM = named("CUSTOM");
    ParticleRenderType NO_RENDER = named("NO_RENDER");

    private static ParticleRenderType named(String name) {
        return new ParticleRenderType() {
            @Override
            public String toString() {
                return name;
            }
        };
    }
}
