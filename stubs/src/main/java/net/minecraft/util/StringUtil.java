// Stand-in for Minecraft's StringUtil: text helpers (tick durations as clock time).
package net.minecraft.util;

import java.util.Locale;

public final class StringUtil {
    private StringUtil() {
    }

    /** Ticks as "mm:ss", or "hh:mm:ss" from one hour on, at the given ticks per second. */
    public static String formatTickDuration(int ticks, float ticksPerSecond) {
        int totalSeconds = (int) Math.floor(ticks / ticksPerSecond);
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.ROOT, "%02d:%02d", minutes, seconds);
    }
}
