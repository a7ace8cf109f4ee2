// Stand-in for Minecraft's Style: the formatting of a text component.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;
import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(EnumSet.noneOf(ChatFormatting.class));

    private final Set<ChatFormatting> formats;

    private Style(Set<ChatFormatting> formats) {
        this.formats = formats;
    }

    public Style applyFormat(ChatFormatting format) {
        EnumSet<ChatFormatting> copy = formats.isEmpty() ? EnumSet.noneOf(ChatFormatting.class) : EnumSet.copyOf(formats);
        if (format == ChatFormatting.RESET) {
            copy.clear();
        } else {
            if (format.isColor()) {
                copy.removeIf(ChatFormatting::isColor);
            }
            copy.add(format);
        }
        return new Style(copy);
    }

    public Set<ChatFormatting> getFormats() {
        return formats;
    }

    @Override
    public String toString() {
        return formats.toString();
    }
}
