// Stand-in for Minecraft's GuiGraphics: records what a screen asks it to draw (textures, items,
// fills, tooltips, entities), with the pose's translation and the clip box in force.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

public class GuiGraphics {
    /** One thing drawn: its kind, what it shows, where, and the clip box then ({x0, y0, x1, y1} or null). */
    public record Draw(String kind, Object what, int x, int y, @Nullable int[] scissor) {
    }

    private final PoseStack pose = new PoseStack();
    private final List<Draw> draws = new ArrayList<>();
    @Nullable
    private int[] scissor;

    public PoseStack m_280168_() { return pose; } // pose

    /** Stand-in helper: what was drawn, in order. */
    public List<Draw> draws() {
        return draws;
    }

    /** Stand-in helper: records a draw at x, y moved by the pose. */
    public void record(String kind, Object what, int x, int y) {
        Vector3f at = pose.m_85850_().m_252922_().transformPosition(new Vector3f(x, y, 0));
        draws.add(new Draw(kind, what, Math.round(at.x), Math.round(at.y), scissor));
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) { // blit
        record("blit", texture, x, y);
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) { // blit
        record("blit", texture, x, y);
    }

    public void m_280480_(ItemStack stack, int x, int y) { // renderItem
        if (!stack.m_41619_()) record("item", stack, x, y);
    }

    public void m_285978_(RenderType type, int x0, int y0, int x1, int y1, int colorFrom, int colorTo, int z) { // fillGradient
        // Only the top-left corner and the first colour are kept.
        record("fill", colorFrom, x0, y0);
    }

    /**
     * Minecraft keeps a stack of boxes, each cut to the one before, and disabling restores the
     * outer box; here a new box replaces the old one, and disabling clears it.
     */
    public void m_280588_(int x0, int y0, int x1, int y1) { scissor = new int[]{x0, y0, x1, y1}; } // enableScissor

    public void m_280618_() { scissor = null; } // disableScissor

    public void renderTooltip(Font font, List<Component> lines, Optional<TooltipComponent> image, ItemStack stack, int x, int y) {
        record("tooltip", lines, x, y);
    }
}
