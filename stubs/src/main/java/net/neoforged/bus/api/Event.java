// Stand-in for NeoForge's event bus: the base of every event.
package net.neoforged.bus.api;

public abstract class Event {
}
