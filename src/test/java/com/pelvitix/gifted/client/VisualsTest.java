/*
 * Checks client-side visuals by driving the game with Game.run commands and then reading what the
 * client recorded: the render types its buffers report as used, how often each particle was
 * requested from the particle engine, and the entity ids the render dispatcher drew. Each test
 * starts from Game.freshPlayer. Particle counts are cumulative, so each test reads a baseline
 * before acting and asserts on the difference. The three private helpers are the only readers of
 * that recorded state, and each reads it fresh on every call.
 */
package com.pelvitix.gifted.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvitix.gifted.Game;
import com.pelvitix.gifted.client.animation.AnimationsController;
import com.pelvitix.gifted.client.animation.PlayerRegenAnimation;
import com.pelvitix.gifted.client.animation.PlayerRegenAnimation.Part;
import com.pelvitix.gifted.common.entity.HallucinationEntity;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;

import java.util.Set;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

/**
 * Job 19: what each frame draws for the player's animations, regen layers, plasma arms, particles and mob renderers.
 */
class VisualsTest {

    /**
     * Read anew on each call, so the set shows what the client last drew, not what it drew when
     * the test began; the tests also pass it as the failure message supplier so a failed check
     * prints the whole set.
     */
    private static Set<RenderType> drawn() {
        return Minecraft.getInstance().standinLastBuffers.usedTypes();
    }

    /**
     * Builds the translucent entity render type for a texture in the gifted namespace under
     * textures/entity/player/; for example "player_skeleton.png" gives
     * gifted:textures/entity/player/player_skeleton.png. The contains checks depend on the same
     * location yielding an equal render type each time.
     */
    private static RenderType translucent(String texture) {
        return RenderType.entityTranslucent(ResourceLocation.fromNamespaceAndPath("gifted", "textures/entity/player/" + texture));
    }

    /**
     * Returns 0 for a particle that was never requested, so a baseline taken before any request
     * still subtracts correctly.
     */
    private static int asked(String particle) {
        return Minecraft.getInstance().particleEngine.standinRequested.getOrDefault(particle, 0);
    }

    @Test
    void explosionRegenBleedsThenDrawsSkeletonAndThenMuscles() {
        Game.freshPlayer();
        // Baseline so the later check counts only the blood from this test's hit.
        int blood = asked("gifted:blood_particle");
        // The 500-point explosion hit comes after 200 ticks with the serum, and the single tick
        // after it lets a frame draw the skeleton layer.
        Game.run("/gifted serums add @s gifted:regeneration_serum", "tick 200", "hurt 500 minecraft:explosion", "tick");
        assertTrue(drawn().contains(translucent("player_skeleton.png")), drawn()::toString);
        // The one hit must request exactly 200 blood particles, no more and no fewer.
        assertEquals(blood + 200, asked("gifted:blood_particle"));
        // The muscle layer is expected 110 ticks after the skeleton check.
        Game.run("tick 110");
        assertTrue(drawn().contains(translucent("player_muscles.png")), drawn()::toString);
        // After 280 more ticks, 390 in all since the hit, the complex animation must be a
        // PlayerRegenAnimation and no body part may still be regenerating.
        Game.run("tick 280");
        assertTrue(Game.player().getData(AttachmentsRegistry.PLAYER_COMPLEX_ANIMATION).getComplexPlayerAnimation() instanceof PlayerRegenAnimation, "handed over to the regen animation");
        assertTrue(Game.player().getData(AttachmentsRegistry.PLAYER_BODY_PARTS).getParts().stream().noneMatch(Part::isRegenerating));
    }

    @Test
    void thunderclapAndPlasmaFistsPlayOnTheirLayers() {
        Game.freshPlayer();
        int claps = asked("gifted:thunder_clap");
        // Tier 5, key g into ability mode, both serums, then key c and one tick start the clap.
        Game.run("/gifted playerTier set @s tier_5", "key g", "/gifted serums add @s gifted:titan_strength_serum", "/gifted serums add @s gifted:plasma_infusion_serum", "key c", "tick");
        AnimationsController controller = AnimationsController.getController(Game.client());
        assertTrue(controller.isPlayingAnimation(controller.THUNDER_CLAP, "thunder_clap"));
        Game.run("tick 30");
        // Thirty more ticks must have requested exactly 40 thunder clap particles.
        assertEquals(claps + 40, asked("gifted:thunder_clap"));

        // The camera goes to third person back only around the b press and its two ticks, and is
        // set back to first person before the checks, so later tests start in first person.
        Minecraft.getInstance().options.setCameraType(CameraType.THIRD_PERSON_BACK);
        int sparks = asked("gifted:plasma_hand_particle");
        Game.run("key b", "tick 2");
        Minecraft.getInstance().options.setCameraType(CameraType.FIRST_PERSON);
        // Any texture whose name starts with plasma_fist_ passes, drawn with the translucent
        // emissive type.
        assertTrue(drawn().stream().anyMatch(type -> type.toString().startsWith("entity_translucent_emissive[gifted:textures/entity/player/plasma_fist_")), drawn()::toString);
        assertTrue(asked("gifted:plasma_hand_particle") > sparks);
    }

    @Test
    void aPlayerInstanceThatLeavesTakesItsAnimationControllerWithIt() {
        Game.freshPlayer();
        LocalPlayer old = Game.client();
        // Creating the controller puts the old player in AnimationControllers, so the check below
        // shows that the kill and respawn removed it, not that it was never there.
        AnimationsController.getController(old);
        Game.run("kill", "respawn");
        assertFalse(AnimationsController.AnimationControllers.containsKey(old), "the client player before the respawn");
    }

    @Test
    void plasmaDischargeSendsItsFanOfSparks() {
        Game.freshPlayer();
        int sparks = asked("gifted:plasma_particle");
        Game.run("/gifted serums add @s gifted:plasma_infusion_serum", "key g", "key x");
        // The discharge must request exactly 900 plasma particles, and no tick is run before the
        // check.
        assertEquals(sparks + 900, asked("gifted:plasma_particle"));
    }

    @Test
    void hallucinationsAreDrawnOnlyForTheirOwnerAndMachinesWithTheirModels() {
        Game.freshPlayer();
        // The first output line of summon is split at "id=" and the rest is parsed; for example a
        // line ending in id=42 gives 42.
        int id = Integer.parseInt(Game.run("summon gifted:hallucination_zombie 2 64 2", "tick").get(0).split("id=")[1]);
        // With no owner set, the hallucination is not among the drawn entities.
        assertFalse(Minecraft.getInstance().getEntityRenderDispatcher().standinDrawn.contains(id));
        ((HallucinationEntity) Game.host().serverLevel().getEntity(id)).setOwner(Game.player());
        // Places a bio tank far from the player and gives a dna splicer in the main hand, then two
        // ticks let a frame draw both.
        Game.run("setblock 40 64 40 gifted:bio_tank", "give gifted:dna_splicer 1 main", "tick 2");
        // Once its owner is this player, the same hallucination is drawn.
        assertTrue(Minecraft.getInstance().getEntityRenderDispatcher().standinDrawn.contains(id));
        assertTrue(drawn().containsAll(Set.of(RenderType.entityCutoutNoCull(ResourceLocation.parse("gifted:textures/block/bio_tank.png")),
                RenderType.entityCutoutNoCull(ResourceLocation.parse("gifted:textures/block/dna_splicer.png")))), drawn()::toString);
    }
}
