// Stand-in for Minecraft's ClickType: how a slot was clicked.
package net.minecraft.world.inventory;

public enum ClickType {
    /**
     * Only PICKUP here; Minecraft's enum also has QUICK_MOVE, SWAP, CLONE, THROW, QUICK_CRAFT and
     * PICKUP_ALL.
     */
    PICKUP
}
