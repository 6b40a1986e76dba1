// Stand-in for Minecraft's Ingredient: the stacks a recipe slot takes.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public final class Ingredient {
    public static final Ingredient f_43901_ = new Ingredient(); // EMPTY
    private final ItemStack[] items;

    private Ingredient(ItemStack... items) {
        this.items = items;
    }

    /**
     * Keeps empty stacks, unlike Minecraft, which filters them out.
     */
    public static Ingredient m_43927_(ItemStack... stacks) { return stacks.length == 0 ? f_43901_ : new Ingredient(stacks.clone()); } // of

    public ItemStack[] m_43908_() { return items; } // getItems

    public boolean m_43947_() { return items.length == 0; } // isEmpty
}
