// Stand-in for Minecraft's Tooltip: a widget's hover text.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public final class Tooltip {
    private final Component message;

    private Tooltip(Component message) {
        this.message = message;
    }

    public static Tooltip m_257550_(Component message) { return new Tooltip(message); } // create

    /** Stand-in helper: the hover text. */
    public Component message() {
        return message;
    }
}
