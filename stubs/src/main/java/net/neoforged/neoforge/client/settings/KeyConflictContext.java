// Stand-in for NeoForge's KeyConflictContext: where a key mapping is active (in game, in menus, or both).
package net.neoforged.neoforge.client.settings;

import net.minecraft.client.Minecraft;

public enum KeyConflictContext {
    UNIVERSAL,
    GUI,
    IN_GAME;

    public boolean isActive() {
        boolean inMenu = Minecraft.getInstance().screen != null;
        return switch (this) {
            case UNIVERSAL -> true;
            case GUI -> inMenu;
            case IN_GAME -> !inMenu;
        };
    }
}
