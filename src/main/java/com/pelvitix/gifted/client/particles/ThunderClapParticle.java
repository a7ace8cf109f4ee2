/*
 * Short, fullbright texture-sheet particle, which its Provider builds for a SimpleParticleType
 * along with the registered sprite set. The constructor fixes an 8-tick lifetime, a size of 1.5
 * and no gravity. Every tick then re-picks the sprite from the particle's age, so the set plays
 * through once over those 8 ticks before the particle expires. The provider drops the speed
 * arguments.
 */
package com.pelvitix.gifted.client.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.core.particles.SimpleParticleType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * The shock ring of a thunder clap: a short, fullbright flash that plays its sprite set once and
 * does not move.
 */
@OnlyIn(Dist.CLIENT)
public class ThunderClapParticle extends TextureSheetParticle {
    /**
     * Kept so tick can re-pick the frame; setSpriteFromAge chooses it from age against lifetime,
     * so the whole set is spread over the 8 ticks.
     */
    private final SpriteSet sprites;

    protected ThunderClapParticle(ClientLevel level, double x, double y, double z, SpriteSet sprites) {
        super(level, x, y, z);
        this.sprites = sprites;
        this.lifetime = 8;
        this.quadSize = 1.5F;
        this.gravity = 0.0F;
        // Picks the first frame now, so the particle has a sprite before its first tick.
        this.setSpriteFromAge(sprites);
    }

    @Override
    public void tick() {
        // super.tick advances age and removes the particle once age reaches lifetime; the frame is
        // re-picked afterwards so it matches the new age.
        super.tick();
        this.setSpriteFromAge(this.sprites);
    }

    @Override
    protected int getLightColor(float partialTick) {
        return LightTexture.FULL_BRIGHT;
    }

    @Override
    public ParticleRenderType getRenderType() {
        // The translucent sheet lets partly transparent sprite pixels blend with what lies behind
        // them.
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new ThunderClapParticle(level, x, y, z, this.sprites);
        }
    }
}
