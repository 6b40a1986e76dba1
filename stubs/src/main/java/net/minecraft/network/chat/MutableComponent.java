// Stand-in for Minecraft's MutableComponent: a literal or a translation key with arguments, its
// and the components appended to it; getString() fills the translation from the lang files.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    /** Styles colour the text on screen; a plain string has none. */
    public MutableComponent m_130940_(ChatFormatting style) { // withStyle
        return this;
    }

    public MutableComponent m_7220_(Component other) { // append
        siblings.add(other);
        return this;
    }

    public MutableComponent m_130946_(String text) { return m_7220_(Component.m_237113_(text)); } // append

    /** Stand-in helper: the translation key, or null for a literal. */
    public String key() {
        return key;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder();
        if (literal != null) out.append(literal);
        else {
            Object[] shown = new Object[args.length];
            for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
            // Filled by String.format, while Minecraft's reads only %s, %1$s-style and %% slots;
            // here a %d slot throws, since every argument has been made a string.
            out.append(String.format(Language.get(key), shown));
        }
        for (Component c : siblings) out.append(c.getString());
        return out.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
