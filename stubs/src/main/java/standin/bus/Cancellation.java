// Stand-in host: the canceled flag of cancellable events, kept beside them as NeoForge keeps it in the event.
package standin.bus;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.neoforged.bus.api.Event;

public final class Cancellation {
    private static final Map<Event, Boolean> CANCELED = Collections.synchronizedMap(new WeakHashMap<>());

    private Cancellation() {
    }

    public static void set(Event event, boolean canceled) {
        CANCELED.put(event, canceled);
    }

    public static boolean get(Event event) {
        return CANCELED.getOrDefault(event, false);
    }
}
