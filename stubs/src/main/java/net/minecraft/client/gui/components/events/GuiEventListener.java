// Stand-in for Minecraft's GuiEventListener: takes the mouse input of a screen.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean m_6375_(double mouseX, double mouseY, int button) { return false; } // mouseClicked

    /**
     * Does nothing here, so no focus is kept.
     */
    default void m_93692_(boolean focused) { // setFocused
    }
}
