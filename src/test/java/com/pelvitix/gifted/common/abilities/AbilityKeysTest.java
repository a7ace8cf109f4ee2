/*
 * Checks that the ability bar keys reach the server: g toggles ability mode, up and down move the
 * bar's slot index, and z casts the ability shown in its slot. Whether a cast happened is read
 * from the burnout entries on the server player.
 */
package com.pelvitix.gifted.common.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvitix.gifted.Game;
import com.pelvitix.gifted.common.attachments.PlayerAbilitiesAttachment;
import com.pelvitix.gifted.core.registry.AttachmentsRegistry;

import java.util.Set;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** Job 10: the ability bar's keys reach the server. */
class AbilityKeysTest {

    @Test
    void gTogglesAbilityModeArrowsScrollAndSlotKeysCastOnTheServer() {
        // AbilitiesA.player already pressed g, so the g below turns ability mode off, and the z
        // press then must cast nothing.
        ServerPlayer player = AbilitiesA.player("/gifted serums add @s gifted:titan_strength_serum", "/gifted serums add @s gifted:chrono_serum");
        PlayerAbilitiesAttachment abilities = player.getData(AttachmentsRegistry.PLAYER_ABILITIES);
        var burnout = player.getData(AttachmentsRegistry.PLAYER_BURNOUT).getBurnoutLevels();
        // One tick lets the keys reach the server before the state is read.
        Game.run("key g", "key z", "tick 1");
        assertFalse(abilities.isAbilityMode());
        assertTrue(burnout.isEmpty(), "no cast outside ability mode");

        // Six of the eight abilities show on the bar, so the window scrolls no further than 1.
        Game.run("key g", "key up", "key up", "key down", "key up", "key z", "tick 1");
        assertTrue(abilities.isAbilityMode());
        assertEquals(1, abilities.getSlotIndex());
        // Only Thunderclap has a burnout entry, so the z press cast exactly one ability, the one
        // in the scrolled slot.
        assertEquals(Set.of(Thunderclap.INSTANCE.getId()), burnout.keySet(), "slot z shows the second ability");
    }
}
