// Stand-in for Minecraft's MutableComponent: a component that can be appended to and styled.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        style = style.applyFormat(format);
        return this;
    }

    private String own() {
        if (key == null) {
            return text;
        }
        if (args.length == 0) {
            return key;
        }
        StringBuilder sb = new StringBuilder(key).append('[');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            Object a = args[i];
            sb.append(a instanceof Component c ? c.getString() : String.valueOf(a));
        }
        return sb.append(']').toString();
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(own());
        for (Component s : siblings) {
            sb.append(s.getString());
        }
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MutableComponent c)) {
            return false;
        }
        return Objects.equals(text, c.text) && Objects.equals(key, c.key)
                && Arrays.equals(args, c.args) && siblings.equals(c.siblings) && style.getFormats().equals(c.style.getFormats());
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, key, Arrays.hashCode(args), siblings);
    }

    @Override
    public String toString() {
        // Gives the plain text, unlike Minecraft, whose toString shows the component's structure:
        // its contents, style and siblings.
        return getString();
    }
}
