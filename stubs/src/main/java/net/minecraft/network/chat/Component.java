// Stand-in for Minecraft's Component: a piece of chat text (literal or a translation key with arguments).
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

public interface Component extends Message {
    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent empty() {
        return literal("");
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    /** Like translatable, but arguments that are not components or numbers are turned into strings. */
    static MutableComponent translatableEscape(String key, Object... args) {
        Object[] escaped = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            Object a = args[i];
            escaped[i] = a instanceof Component || a instanceof Number || a instanceof Boolean || a instanceof String
                    ? a : String.valueOf(a);
        }
        return new MutableComponent(null, key, escaped);
    }

    /** The plain text: literals and, for lack of a language, translation keys with their arguments. */
    @Override
    String getString();
}
