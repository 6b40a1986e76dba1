// Stand-in for Minecraft's AbstractContainerScreen: a menu's screen, centred; draws its background,
// widgets and slot items, tracks the slot under the mouse, and sends slot clicks to the server's menu.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T f_97732_; // menu
    @Nullable
    protected Slot f_97734_; // hoveredSlot
    protected int f_97726_ = 176, f_97727_ = 166; // imageWidth, imageHeight
    protected int f_97735_, f_97736_; // leftPos, topPos

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        f_97732_ = menu;
    }

    public T m_6262_() { return f_97732_; } // getMenu

    public int getGuiLeft() { return f_97735_; }

    public int getGuiTop() { return f_97736_; }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY); // renderBg

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        f_97734_ = slotAt(mouseX, mouseY);
        for (Slot slot : f_97732_.f_38839_) graphics.m_280480_(slot.m_7993_(), f_97735_ + slot.f_40220_, f_97736_ + slot.f_40221_);
        m_280072_(graphics, mouseX, mouseY);
    }

    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) { // renderTooltip
        if (f_97732_.m_142621_().m_41619_() && f_97734_ != null && f_97734_.m_6657_()) {
            var stack = f_97734_.m_7993_();
            // Minecraft lists the stack's tooltip lines, while here the only line is the item's
            // toString.
            graphics.renderTooltip(f_96547_, List.of(Component.m_237113_(stack.m_41720_().toString())), Optional.empty(), stack, mouseX, mouseY);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        Slot slot = slotAt(mouseX, mouseY);
        if (slot == null) return false;
        // Every click is a plain pickup with the pressed button here; Minecraft also makes
        // shift-clicks quick moves, drops the carried stack on a click outside the window and
        // drags to spread stacks, none of which this stub does.
        m_6597_(slot, slot.f_40219_, button, ClickType.PICKUP);
        return true;
    }

    /** The click goes to the server player's menu, whose result the client's copy shows. */
    protected void m_6597_(Slot slot, int slotId, int button, ClickType type) { // slotClicked
        var player = f_96541_.f_91074_.server();
        if (player.f_36096_ == null || player.f_36096_.f_38840_ != f_97732_.f_38840_) return;
        player.f_36096_.m_150399_(slotId, button, type, player);
        f_97732_.m_142503_(player.f_36096_.m_142621_());
    }

    @Nullable
    private Slot slotAt(double mouseX, double mouseY) {
        for (Slot slot : f_97732_.f_38839_) {
            double x = mouseX - f_97735_ - slot.f_40220_, y = mouseY - f_97736_ - slot.f_40221_;
            if (x >= -1 && x < 17 && y >= -1 && y < 17) return slot;
        }
        return null;
    }

    @Override
    public void m_7379_() { // onClose
        f_96541_.f_91074_.server().m_6915_();
        f_96541_.f_91074_.m_6915_();
        super.m_7379_();
    }
}
