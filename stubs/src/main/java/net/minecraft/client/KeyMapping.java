// Stand-in for Minecraft's KeyMapping (with NeoForge's conflict context and modifier): a named, rebindable key.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.client.settings.KeyModifier;

public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();

    private final String name;
    private final String category;
    private final KeyConflictContext keyConflictContext;
    private final KeyModifier keyModifier;
    /**
     * The key is final here and there is no setKey, so a mapping keeps its first key for life;
     * Minecraft's KeyMapping can be rebound to another key.
     */
    private final InputConstants.Key key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this(name, InputConstants.Type.KEYSYM, keyCode, category);
    }

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this(name, KeyConflictContext.UNIVERSAL, KeyModifier.NONE, type.getOrCreate(keyCode), category);
    }

    public KeyMapping(String name, KeyConflictContext keyConflictContext, KeyModifier keyModifier, InputConstants.Key key, String category) {
        this.name = name;
        this.category = category;
        this.key = key;
        this.keyConflictContext = keyConflictContext;
        this.keyModifier = keyModifier;
        ALL.put(name, this);
    }

    /** The mappings a key event reaches: those on this key whose modifier is held, else those without a modifier. */
    private static List<KeyMapping> matching(InputConstants.Key key) {
        List<KeyMapping> withModifier = new ArrayList<>();
        List<KeyMapping> plain = new ArrayList<>();
        for (KeyMapping mapping : ALL.values()) {
            if (mapping.key.equals(key)) {
                if (mapping.keyModifier == KeyModifier.NONE) {
                    plain.add(mapping);
                } else if (mapping.keyModifier.isActive()) {
                    withModifier.add(mapping);
                }
            }
        }
        return withModifier.isEmpty() ? plain : withModifier;
    }

    public static void click(InputConstants.Key key) {
        for (KeyMapping mapping : matching(key)) {
            mapping.clickCount++;
        }
    }

    public static void set(InputConstants.Key key, boolean held) {
        if (held) {
            for (KeyMapping mapping : matching(key)) {
                mapping.setDown(true);
            }
        } else {
            for (KeyMapping mapping : ALL.values()) {
                if (mapping.key.equals(key)) {
                    mapping.setDown(false);
                }
            }
        }
    }

    public boolean isDown() {
        return isDown && keyConflictContext.isActive() && keyModifier.isActive();
    }

    public void setDown(boolean down) {
        this.isDown = down;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public boolean isActiveAndMatches(InputConstants.Key keyCode) {
        return keyCode != InputConstants.UNKNOWN && keyCode.equals(key) && keyConflictContext.isActive() && keyModifier.isActive();
    }

    public InputConstants.Key getKey() {
        return key;
    }
}
