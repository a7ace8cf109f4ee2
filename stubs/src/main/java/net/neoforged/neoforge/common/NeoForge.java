// Stand-in for NeoForge's NeoForge class: holds the game event bus.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.IEventBus;
import standin.bus.EventBus;

public class NeoForge {
    public static final IEventBus EVENT_BUS = new EventBus("game");
}
