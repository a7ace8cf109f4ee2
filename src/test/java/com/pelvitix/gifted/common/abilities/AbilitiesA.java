package com.pelvitix.gifted.common.abilities;

import com.pelvitix.gifted.Game;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** Setup for the movement, titan, phase shift, burnout and block tests: flat ground again, a fresh player, in ability mode. */
final class AbilitiesA {
    private AbilitiesA() {
    }

    /** The setup lines run, then a tick for the client to learn its abilities before `g` sends them back. */
    static ServerPlayer player(String... setup) {
        ServerLevel level = Game.host().serverLevel();
        // Resets a 33 by 33 area around the origin: stone below y 64 and air from 64 to 71. This
        // way blocks broken, exploded or carved by an earlier test don't carry over. Only blocks
        // that differ are set.
        for (int x = -16; x <= 16; x++) {
            for (int y = 56; y < 72; y++) {
                for (int z = -16; z <= 16; z++) {
                    Block flat = y < 64 ? Blocks.STONE : Blocks.AIR;
                    if (level.getBlockState(new BlockPos(x, y, z)).getBlock() != flat) {
                        level.setBlockAndUpdate(new BlockPos(x, y, z), flat.defaultBlockState());
                    }
                }
            }
        }
        ServerPlayer player = Game.freshPlayer();
        Game.run(setup);
        Game.run("tick 2", "key g");
        return player;
    }

    /** A zombie at x y z, as the server holds it. */
    static LivingEntity zombie(String xyz) {
        // This relies on the summon reply ending in id=<number>.
        return (LivingEntity) Game.host().serverLevel().getEntity(Integer.parseInt(Game.run("summon minecraft:zombie " + xyz).get(0).split("id=")[1]));
    }
}
