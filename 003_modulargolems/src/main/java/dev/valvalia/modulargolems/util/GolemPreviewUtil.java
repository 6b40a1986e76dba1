package dev.valvalia.modulargolems.util;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Shared helper to render a golem in an inventory-style preview slot, with a common anchor and clip
 * rectangle.
 */
public class GolemPreviewUtil {

    /** Default anchor inside a container GUI, relative to its left/top position. */
    public static final int ANCHOR_X = 32;
    /**
     * The anchor sits 32 right and 80 down from leftPos/topPos. The clip box mostly extends above
     * it.
     */
    public static final int ANCHOR_Y = 80;

    /**
     * Per-caller adjustment of the anchor and clip rectangle, used by
     * {@link #render(GuiGraphics, int, int, Entity, float, Adjustment, int, int)}:
     * <ul>
     * <li>{@link #anchorX}/{@link #anchorY} shift the anchor;</li>
     * <li>{@link #halfWidth}/{@link #height}/{@link #footMargin} are added to the default clip
     *     bounds.</li>
     * </ul>
     * {@linkplain #none()} keeps the defaults.
     */
    public record Adjustment(int anchorX, int anchorY, int halfWidth, int height, int footMargin) {
        /**
         * All zeros, so adding it changes neither the anchor nor the clip bounds.
         */
        public static Adjustment none() {
            return new Adjustment(0, 0, 0, 0, 0);
        }
    }

    /** Half-width of the clip rectangle around the anchor X. */
    public static final int HALF_W = 29;
    /** Height of the clip rectangle above the anchor Y. */
    public static final int HEIGHT = 64;
    /** Margin of the clip rectangle below the anchor Y. */
    public static final int FOOT_MARGIN = 8;

    /** Divisor turning the mouse offset into the look angles passed to {@link InventoryScreen#renderEntityInInventoryFollowsAngle}. */
    private static final double TRACK_RANGE = 50.0;

    /**
     * Only static helpers, so no instances.
     */
    private GolemPreviewUtil() {
    }

    /**
     * Render a living entity at the default container-GUI anchor, clipped to the default box.
     */
    public static void render(GuiGraphics g, int leftPos, int topPos, Entity entity, float scale, int mx, int my) {
        render(g, leftPos, topPos, entity, scale, Adjustment.none(), mx, my);
    }

    /** Default anchor with an {@link Adjustment} applied, clipped. */
    public static void render(GuiGraphics g, int leftPos, int topPos, Entity entity, float scale,
                              Adjustment adjustment, int mx, int my) {
        // Example: leftPos 100 and topPos 50 with no adjustment give the anchor (132, 130).
        int x = leftPos + ANCHOR_X + adjustment.anchorX();
        int y = topPos + ANCHOR_Y + adjustment.anchorY();
        renderAt(g, x, y, entity, scale, adjustment, true, mx, my);
    }

    /** Render at an explicit anchor, clipped to the default box. */
    public static void renderAt(GuiGraphics g, int x, int y, Entity entity, float scale, int mx, int my) {
        renderAt(g, x, y, entity, scale, Adjustment.none(), true, mx, my);
    }

    /**
     * Render at an explicit anchor without the clip rectangle.
     */
    public static void renderAtUnclipped(GuiGraphics g, int x, int y, Entity entity, float scale, int mx, int my) {
        renderAt(g, x, y, entity, scale, Adjustment.none(), false, mx, my);
    }

    private static void renderAt(GuiGraphics g, int x, int y, Entity entity, float scale, Adjustment adjustment,
                                 boolean clip, int mx, int my) {
        // Non-living entities draw nothing and never set the clip rectangle.
        if (!(entity instanceof LivingEntity living)) return;
        // compensate for the golem's own scale so it fills the slot the same way regardless of size
        if (living instanceof AbstractGolemEntity<?, ?> golem) {
            float size = golem.m_6134_();
            // A size at or below 0.0001 skips the division, which avoids a huge or infinite scale.
            // Example: scale 30 on a golem of size 1.5 becomes 20.
            if (size > 0.0001f) scale /= size;
        }
        // look angles follow the mouse position relative to the anchor
        float ax = (float) Math.atan((x - mx) / TRACK_RANGE);
        // The vertical reference point is 40 pixels above the anchor. Example: a mouse 50 px left
        // of the anchor gives atan(1), about 0.785 rad.
        float ay = (float) Math.atan((y - 40 - my) / TRACK_RANGE);
        if (clip) {
            int halfW = HALF_W + adjustment.halfWidth();
            int height = HEIGHT + adjustment.height();
            int foot = FOOT_MARGIN + adjustment.footMargin();
            // With the default box at anchor (132, 130), the clip spans x 103 to 161 and y 66 to
            // 138.
            g.m_280588_(x - halfW, y - height, x + halfW, y + foot);
        }
        // scale is truncated to int here, so a compensated 20.7 draws at 20.
        InventoryScreen.renderEntityInInventoryFollowsAngle(g, x, y, (int) scale, ax, ay, living);
        // This pairs with the call above and uses the same clip flag, so either both run or
        // neither does.
        if (clip) g.m_280618_();
    }
}
