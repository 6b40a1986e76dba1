// Stand-in for Minecraft's Slot: one index of a container, placed in a menu's screen.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container f_40218_; // container
    private final int slot;
    public int f_40219_; // index in the menu
    public final int f_40220_, f_40221_; // x, y

    public Slot(Container container, int slot, int x, int y) {
        f_40218_ = container;
        this.slot = slot;
        f_40220_ = x;
        f_40221_ = y;
    }

    public ItemStack m_7993_() { return f_40218_.m_8020_(slot); } // getItem

    public boolean m_6657_() { return !m_7993_().m_41619_(); } // hasItem

    public void m_5852_(ItemStack stack) { // set
        f_40218_.m_6836_(slot, stack);
        m_6654_();
    }

    public void m_6654_() { f_40218_.m_6596_(); } // setChanged

    public ItemStack m_6201_(int count) { return f_40218_.m_7407_(slot, count); } // remove

    public boolean m_5857_(ItemStack stack) { return true; } // mayPlace

    /**
     * Ignores the container's own limit, unlike Minecraft, which takes the smaller of that limit
     * and the stack's maximum.
     */
    public int m_5866_(ItemStack stack) { return stack.m_41741_(); } // getMaxStackSize
}
