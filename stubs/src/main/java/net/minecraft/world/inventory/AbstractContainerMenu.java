// Stand-in for Minecraft's AbstractContainerMenu: a menu's slots and the stack on the cursor. A
// left click on a slot picks its stack up, puts the carried stack in (as far as the slot takes
// it), or swaps the two.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>(); // slots
    public final int f_38840_; // containerId
    @Nullable
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() { return menuType; } // getType

    protected Slot m_38897_(Slot slot) { // addSlot
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    public ItemStack m_142621_() { return carried; } // getCarried

    public void m_142503_(ItemStack stack) { carried = stack; } // setCarried

    /**
     * Ignores button and type, always acting as a left pickup click; Minecraft's handles right,
     * shift and other clicks too.
     */
    public void m_150399_(int slotId, int button, ClickType type, Player player) { // clicked
        Slot slot = f_38839_.get(slotId);
        ItemStack inSlot = slot.m_7993_();
        if (carried.m_41619_()) {
            if (!inSlot.m_41619_()) carried = slot.m_6201_(inSlot.m_41613_());
        } else if (slot.m_5857_(carried)) {
            if (inSlot.m_41619_()) slot.m_5852_(carried.m_41620_(Math.min(carried.m_41613_(), slot.m_5866_(carried))));
            else if (carried.m_41613_() <= slot.m_5866_(carried)) {
                slot.m_5852_(carried);
                carried = inSlot;
            }
        }
    }
}
