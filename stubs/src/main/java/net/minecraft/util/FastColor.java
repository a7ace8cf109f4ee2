// Stand-in for Minecraft's FastColor: packed ARGB colour helpers.
package net.minecraft.util;

public final class FastColor {
    private FastColor() {
    }

    public static final class ARGB32 {
        private ARGB32() {
        }

        /** The colour's RGB with the given alpha. */
        public static int color(int alpha, int color) {
            return alpha << 24 | color & 0xFFFFFF;
        }
    }
}
