// Stand-in for l2library's PredSlot: a slot that takes only what its test allows, up to a count.
package dev.valvalia.l2library.base.menu.base;

import java.util.function.Predicate;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class PredSlot extends Slot {
    private final Predicate<ItemStack> valid;
    private final int max;

    public PredSlot(Container container, int index, int x, int y, Predicate<ItemStack> valid, int max) {
        super(container, index, x, y);
        this.valid = valid;
        this.max = max;
    }

    @Override
    public boolean m_5857_(ItemStack stack) { return valid.test(stack); } // mayPlace

    @Override
    public int m_5866_(ItemStack stack) { return Math.min(max, super.m_5866_(stack)); } // getMaxStackSize
}
