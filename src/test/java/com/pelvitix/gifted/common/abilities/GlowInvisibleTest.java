/*
 * Checks that aether vision makes an invisible zombie appear as glowing in the client's state
 * report, listed by entity id.
 */
package com.pelvitix.gifted.common.abilities;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelvitix.gifted.Game;

import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

class GlowInvisibleTest {

    @Test
    void invisibleMobsGlowForTheHolder() {
        AbilitiesB.withSerum("aether_vision_serum");
        Entity zombie = AbilitiesB.summon("minecraft:zombie 3.5 64 0.5");
        Game.run("effect " + zombie.getId() + " minecraft:invisibility 200", "tick 2");
        // The brackets make the list hold exactly this zombie's id and nothing else.
        assertTrue(String.join("\n", Game.run("state client")).contains("entities glowing: [" + zombie.getId() + "]"));
    }
}
