// Stand-in for Minecraft's Container: items by slot index.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    ItemStack m_8020_(int slot); // getItem

    void m_6836_(int slot, ItemStack stack); // setItem

    ItemStack m_7407_(int slot, int count); // removeItem

    void m_6596_(); // setChanged
}
