/*
 * Checks that the mod's HUD layers draw the local player's data. Players are set up through
 * console lines, and each test reads the draw log of the last GUI frame. The first test computes
 * bar sizes from the same client data the layers read and expects matching blit and text entries.
 * It also expects the vanilla health layer to be the only cancelled layer. The second test expects
 * the time-stop overlay mesh right after time stop is used, and no mesh at all 110 ticks later.
 */
package com.pelvitix.gifted.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvitix.gifted.Game;
import com.pelvitix.gifted.common.abilities.ChargedJump;
import com.pelvitix.gifted.common.attachments.PlayerStaminaAttachment;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

import org.junit.jupiter.api.Test;

/**
 * Job 18: the HUD layers of each frame draw the local player's data; the vanilla health layer is cancelled.
 */
class HudTest {

    private static List<String> frame() {
        // Each draw is logged as a string such as "blit <texture> x,y wxh" or "text \"...\" x,y",
        // so the tests compare against formatted text.
        return Minecraft.getInstance().standinLastGui.standinDrawLog;
    }

    @Test
    void layersDrawTheClientPlayersStaminaHealthJumpSerumAndAbilities() {
        Game.freshPlayer();
        // The console lines set the tier, press g and add the chrono serum. They then hold
        // ctrl+left_shift for 30 ticks and sneak for one tick, so the frame has stamina, health,
        // serum, ability and jump data to draw.
        Game.run("/gifted playerTier set @s tier_5", "key g", "/gifted serums add @s gifted:chrono_serum", "key ctrl+left_shift hold 30", "sneak on", "tick", "sneak off");
        LocalPlayer client = Game.client();
        PlayerStaminaAttachment stamina = client.getData(AttachmentsRegistry.PLAYER_STAMINA);
        // Bar widths scale the full width by the current fraction and truncate. With a 53-pixel
        // stamina bar, stamina 50 of 100 gives 26; with a 76-pixel health bar, health 20 of 20
        // gives 76.
        List<String> expected = List.of(
                "blit gifted:textures/gui/stamina_bar.png 51,41 " + (int) (53 * ((double) stamina.getStamina() / stamina.getMaxStamina())) + "x9",
                "blit gifted:textures/gui/health_bar.png 52,20 " + (int) (76 * ((double) client.getHealth() / client.getMaxHealth())) + "x14",
                "blit gifted:textures/serum/chrono_serum.png 405,4 18x18",
                "text \"" + client.getData(AttachmentsRegistry.PLAYER_SERUMS).getSerums().get(0).serumTimer().getTimeRemaining() + "\" 624,27",
                "blit gifted:textures/abilities/time_stop.png 5,114 16x16", "text \"X\" 17,124", "text \"ability.gifted.time_stop\" 25,119");
        // The jump bar is 12 pixels at full charge and is scaled by charge out of 100, so a charge
        // of 50 gives 6. The assertion below needs a value above 0, so some charge must have built
        // up.
        int jumpBar = (int) (12 * (ChargedJump.data.get(client).charge / 100.0));

        assertTrue(frame().containsAll(expected), () -> expected + " in " + frame());
        assertTrue(jumpBar > 0 && frame().stream().anyMatch(draw -> draw.startsWith("blit gifted:textures/gui/jump_bar/bar.png") && draw.endsWith(" 7x" + jumpBar)), frame()::toString);
        // Exactly one layer may be cancelled; cancelling any other vanilla layer fails this check.
        assertEquals(List.of(VanillaGuiLayers.PLAYER_HEALTH), Minecraft.getInstance().gui.getLayerManager().standinCancelled);
    }

    @Test
    void timeStopOverlayCoversTheScreenOnlyWhileTheStopLasts() {
        Game.freshPlayer();
        Game.run("/gifted serums add @s gifted:chrono_serum", "key g", "key z", "tick");
        assertTrue(frame().contains("mesh gifted:textures/gui/hud/time_stop_overlay.png 4 vertices"), frame()::toString);
        // After 110 more ticks no mesh draw of any kind may remain, so the overlay must be gone.
        Game.run("tick 110");
        assertFalse(frame().stream().anyMatch(draw -> draw.startsWith("mesh")));
    }
}
