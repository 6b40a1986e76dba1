// Stand-in for Minecraft's NarratableEntry: something the narrator can read (nothing is narrated here).
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
