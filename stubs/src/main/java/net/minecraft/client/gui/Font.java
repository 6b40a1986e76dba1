// Stand-in for Minecraft's Font: the client's text renderer (text is recorded, not drawn).
package net.minecraft.client.gui;

public class Font {
}
