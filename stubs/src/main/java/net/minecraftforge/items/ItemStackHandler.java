// Stand-in for Forge's ItemStackHandler: an inventory backed by a list of stacks.
package net.minecraftforge.items;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandler {
    protected final List<ItemStack> stacks = new ArrayList<>();

    public ItemStackHandler(int size) {
        for (int i = 0; i < size; i++) stacks.add(ItemStack.f_41583_);
    }

    @Override
    public int getSlots() {
        return stacks.size();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        // A bad slot index fails with the list's IndexOutOfBoundsException; Forge's handler checks
        // the range and throws its own RuntimeException.
        return stacks.get(slot);
    }

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks.set(slot, stack);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.m_41619_() || !isItemValid(slot, stack)) return stack;
        ItemStack there = stacks.get(slot);
        if (!there.m_41619_() && !ItemStack.m_41728_(there, stack)) return stack;
        int room = Math.min(getSlotLimit(slot), stack.m_41741_()) - there.m_41613_();
        if (room <= 0) return stack;
        int moved = Math.min(room, stack.m_41613_());
        if (!simulate) {
            ItemStack now = there.m_41619_() ? stack.m_41777_() : there;
            now.m_41764_(there.m_41613_() + moved);
            // No onContentsChanged call follows this or the shrink in extractItem; Forge's handler
            // calls it on every change.
            stacks.set(slot, now);
        }
        ItemStack rest = stack.m_41777_();
        rest.m_41764_(stack.m_41613_() - moved);
        return rest.m_41619_() ? ItemStack.f_41583_ : rest;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack there = stacks.get(slot);
        if (amount <= 0 || there.m_41619_()) return ItemStack.f_41583_;
        int n = Math.min(amount, there.m_41613_());
        ItemStack out = there.m_41777_();
        out.m_41764_(n);
        if (!simulate) there.m_41774_(n);
        return out;
    }

    @Override
    public int getSlotLimit(int slot) {
        return 64;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return true;
    }
}
