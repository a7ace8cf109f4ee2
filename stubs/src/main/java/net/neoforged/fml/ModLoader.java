// Stand-in for FML's ModLoader: posts events on the mod bus of every loaded mod.
package net.neoforged.fml;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class ModLoader {
    private static final List<ModContainer> MODS = new CopyOnWriteArrayList<>();

    public static <T extends Event & IModBusEvent> void postEvent(T event) {
        for (ModContainer mod : MODS) {
            mod.getEventBus().post(event);
        }
    }

    /** Stand-in helper: the host adds each mod it constructs. */
    public static void addMod(ModContainer container) {
        MODS.add(container);
    }
}
