// Stand-in for NeoForge's KeyModifier: the modifier key (Ctrl, Shift, Alt) a key mapping needs held.
package net.neoforged.neoforge.client.settings;

import org.lwjgl.glfw.GLFW;

public enum KeyModifier {
    CONTROL(GLFW.GLFW_MOD_CONTROL),
    SHIFT(GLFW.GLFW_MOD_SHIFT),
    ALT(GLFW.GLFW_MOD_ALT),
    NONE(0);

    /** Stand-in state: the GLFW modifier bits of the latest key event. */
    private static int heldModifiers;

    private final int glfwBit;

    KeyModifier(int glfwBit) {
        this.glfwBit = glfwBit;
    }

    /** True while this modifier is held (NONE: always). */
    public boolean isActive() {
        return this == NONE || (heldModifiers & glfwBit) != 0;
    }

    /** Stand-in setter: called by the host with the modifier bits of each key event. */
    public static void standinSetHeld(int glfwModifiers) {
        heldModifiers = glfwModifiers;
    }
}
