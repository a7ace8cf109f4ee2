package com.pelvitix.gifted.common.abilities;

import com.pelvitix.gifted.Game;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** Setup for the chrono, psionic, aether and plasma ability tests: a fresh player with a serum, in ability mode. */
final class AbilitiesB {
    private AbilitiesB() {
    }

    /**
     * Unlike AbilitiesA.player, this leaves the ground as it is and runs no tick between the serum
     * and g.
     */
    static ServerPlayer withSerum(String serum) {
        ServerPlayer player = Game.freshPlayer();
        Game.run("/gifted serums add @s gifted:" + serum, "key g");
        return player;
    }

    /** summon args, then the entity on the server. */
    static Entity summon(String args) {
        return Game.host().serverLevel().getEntity(Integer.parseInt(Game.run("summon " + args).get(0).split("id=")[1]));
    }

    /** An arrow flying at the player (at 0.5 64 0.5, facing +z) from z. */
    static Entity arrowAt(double z) {
        Entity arrow = summon("minecraft:arrow 0.5 65 " + z);
        // The arrow moves 1.5 blocks a tick toward -z, so from z 3.5 it covers the 3 blocks to the
        // player in about 2 ticks.
        Game.run("motion " + arrow.getId() + " 0 0 -1.5");
        return arrow;
    }
}
