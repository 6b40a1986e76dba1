// Stand-in for Minecraft's InventoryScreen: here only its entity preview, recorded on the graphics.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;

public final class InventoryScreen {
    private InventoryScreen() {
    }

    /** Forge's own: draws the entity at x, y (its feet), scale pixels a block, turned by the angles. */
    public static void renderEntityInInventoryFollowsAngle(GuiGraphics graphics, int x, int y, int scale, float angleX, float angleY, LivingEntity entity) {
        // Records the entity and its scale at x, y instead of drawing it, and ignores both angles,
        // where the game draws the entity turned by them.
        graphics.record("entity", entity, x, y);
        graphics.record("entity scale", scale, x, y);
    }
}
