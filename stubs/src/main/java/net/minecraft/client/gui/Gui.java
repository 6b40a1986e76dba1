// Stand-in for Minecraft's Gui: the in-game overlay; here only the message above the hotbar.
package net.minecraft.client.gui;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;

public class Gui {
    @Nullable
    private Component overlayMessage;

    /**
     * Here animate is ignored and the message never expires.
     */
    public void m_93063_(Component message, boolean animate) { overlayMessage = message; } // setOverlayMessage

    /** Stand-in helper: the message shown above the hotbar now. */
    @Nullable
    public Component overlayMessage() {
        return overlayMessage;
    }
}
