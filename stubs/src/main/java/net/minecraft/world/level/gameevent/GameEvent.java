// Stand-in for Minecraft's GameEvent: a vibration-causing event (nothing listens here).
package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;

public record GameEvent(int notificationRadius) {
    public static final Holder<GameEvent> SWIM = Holder.direct(new GameEvent(16));
}
