// Stand-in for Minecraft's Inventory: the player whose inventory it is (its slots are not kept here).
package net.minecraft.world.entity.player;

public class Inventory {
    public final Player f_35978_; // player

    public Inventory(Player player) {
        f_35978_ = player;
    }
}
