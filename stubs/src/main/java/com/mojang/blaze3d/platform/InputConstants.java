// Stand-in for Minecraft's InputConstants: keyboard/mouse key identities and their names.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class InputConstants {
    private static final Map<Integer, String> KEY_NAMES = new HashMap<>();
    public static final Key UNKNOWN;

    static {
        // Only letters, digits, F1 to F12 and the keys listed below get names in this stub. Any
        // other key code is named by its number, unlike Minecraft, which names almost every
        // keyboard key.
        for (char c = 'a'; c <= 'z'; c++) {
            KEY_NAMES.put(GLFW.GLFW_KEY_A + (c - 'a'), String.valueOf(c));
        }
        for (char c = '0'; c <= '9'; c++) {
            KEY_NAMES.put(GLFW.GLFW_KEY_0 + (c - '0'), String.valueOf(c));
        }
        for (int i = 1; i <= 12; i++) {
            KEY_NAMES.put(GLFW.GLFW_KEY_F1 + i - 1, "f" + i);
        }
        KEY_NAMES.put(GLFW.GLFW_KEY_SPACE, "space");
        KEY_NAMES.put(GLFW.GLFW_KEY_UP, "up");
        KEY_NAMES.put(GLFW.GLFW_KEY_DOWN, "down");
        KEY_NAMES.put(GLFW.GLFW_KEY_LEFT, "left");
        KEY_NAMES.put(GLFW.GLFW_KEY_RIGHT, "right");
        KEY_NAMES.put(GLFW.GLFW_KEY_LEFT_SHIFT, "left.shift");
        KEY_NAMES.put(GLFW.GLFW_KEY_RIGHT_SHIFT, "right.shift");
        KEY_NAMES.put(GLFW.GLFW_KEY_LEFT_CONTROL, "left.control");
        KEY_NAMES.put(GLFW.GLFW_KEY_RIGHT_CONTROL, "right.control");
        KEY_NAMES.put(GLFW.GLFW_KEY_LEFT_ALT, "left.alt");
        KEY_NAMES.put(GLFW.GLFW_KEY_RIGHT_ALT, "right.alt");
        KEY_NAMES.put(GLFW.GLFW_KEY_ENTER, "enter");
        KEY_NAMES.put(GLFW.GLFW_KEY_ESCAPE, "escape");
        KEY_NAMES.put(GLFW.GLFW_KEY_TAB, "tab");
        KEY_NAMES.put(GLFW.GLFW_KEY_BACKSPACE, "backspace");
        UNKNOWN = Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_UNKNOWN);
    }

    /** The key for a key code (a scan code only when the key code is unknown). */
    public static Key getKey(int keyCode, int scanCode) {
        return keyCode == GLFW.GLFW_KEY_UNKNOWN ? Type.SCANCODE.getOrCreate(scanCode) : Type.KEYSYM.getOrCreate(keyCode);
    }

    /** The key named like "key.keyboard.g" or "key.keyboard.left.shift" ('_' read as '.'); UNKNOWN if no such key. */
    public static Key getKey(String name) {
        String lower = name.toLowerCase(Locale.ROOT).replace('_', '.');
        for (Map.Entry<Integer, String> entry : KEY_NAMES.entrySet()) {
            if (("key.keyboard." + entry.getValue()).equals(lower)) {
                return Type.KEYSYM.getOrCreate(entry.getKey());
            }
        }
        return UNKNOWN;
    }

    public enum Type {
        KEYSYM("key.keyboard"),
        SCANCODE("scancode"),
        MOUSE("key.mouse");

        private final String prefix;
        private final Map<Integer, Key> keys = new HashMap<>();

        Type(String prefix) {
            this.prefix = prefix;
        }

        public Key getOrCreate(int value) {
            Key key = keys.get(value);
            if (key == null) {
                String fallback = value == GLFW.GLFW_KEY_UNKNOWN ? "unknown" : String.valueOf(value);
                String shortName = this == KEYSYM ? KEY_NAMES.getOrDefault(value, fallback) : String.valueOf(value);
                key = keys.computeIfAbsent(value, v -> new Key(prefix + "." + shortName, this, v, shortName));
            }
            return key;
        }
    }

    public static final class Key {
        private final String name;
        private final Type type;
        private final int value;
        private final String shortName;

        private Key(String name, Type type, int value, String shortName) {
            this.name = name;
            this.type = type;
            this.value = value;
            this.shortName = shortName;
        }

        public int getValue() {
            return value;
        }

        /** A readable label: "Z", "Left Shift", "Up". */
        public Component getDisplayName() {
            // Capitalises each dot-separated word of the short name as a literal, so "left.shift"
            // gives "Left Shift". Minecraft builds key labels from translation keys or the
            // keyboard layout instead.
            StringBuilder label = new StringBuilder();
            for (String word : shortName.split("\\.")) {
                if (word.isEmpty()) {
                    continue;
                }
                if (label.length() > 0) {
                    label.append(' ');
                }
                label.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
            return Component.literal(label.toString());
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
