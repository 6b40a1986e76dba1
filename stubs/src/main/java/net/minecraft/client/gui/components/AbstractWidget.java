// Stand-in for Minecraft's AbstractWidget: a box on a screen that is drawn while visible and takes
// left clicks while active and visible.
package net.minecraft.client.gui.components;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener, NarratableEntry {
    protected int f_93618_, f_93619_; // width, height
    private final int x, y;
    public boolean f_93623_ = true; // active
    public boolean f_93624_ = true; // visible
    private final Component message;
    @Nullable
    private Tooltip tooltip;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        f_93618_ = width;
        f_93619_ = height;
        this.message = message;
    }

    public int m_252754_() { return x; } // getX

    public int m_252907_() { return y; } // getY

    public Component m_6035_() { return message; } // getMessage

    public void m_257544_(@Nullable Tooltip tooltip) { this.tooltip = tooltip; } // setTooltip

    @Nullable
    public Tooltip m_278622_() { return tooltip; } // getTooltip

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { // render
        // Minecraft also updates the hover state and shows the tooltip while the widget is
        // hovered; here only the widget is drawn, so a set tooltip never appears.
        if (f_93624_) m_87963_(graphics, mouseX, mouseY, partialTick);
    }

    protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick); // renderWidget

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) { // mouseClicked
        if (button != 0 || !m_93680_(mouseX, mouseY)) return false;
        m_7435_(Minecraft.m_91087_().m_91106_());
        m_5716_(mouseX, mouseY);
        return true;
    }

    public void m_5716_(double mouseX, double mouseY) { // onClick
    }

    protected boolean m_93680_(double mouseX, double mouseY) { return m_5953_(mouseX, mouseY); } // clicked

    public boolean m_5953_(double mouseX, double mouseY) { // isMouseOver
        return f_93623_ && f_93624_ && mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
    }

    public void m_7435_(SoundManager sounds) { // playDownSound: no sound is played here
    }
}
