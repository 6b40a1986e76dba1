// Stand-in for Minecraft's Items: the vanilla items the project and the stand-ins use, registered
// under their vanilla ids.
package net.minecraft.world.item;

import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item f_41852_ = reg("air", new Item(new Item.Properties())); // AIR
    public static final Item f_42412_ = reg("arrow", new ArrowItem(new Item.Properties())); // ARROW
    public static final Item f_42383_ = reg("iron_sword", new SwordItem(6, new Item.Properties().m_41503_(250))); // IRON_SWORD
    public static final Item f_42416_ = reg("iron_ingot", new Item(new Item.Properties())); // IRON_INGOT
    public static final Item f_42417_ = reg("gold_ingot", new Item(new Item.Properties())); // GOLD_INGOT
    public static final Item f_151052_ = reg("copper_ingot", new Item(new Item.Properties())); // COPPER_INGOT
    public static final Item f_42413_ = reg("coal", new Item(new Item.Properties())); // COAL
    /**
     * Stacks to one with no durability in this stub, unlike Minecraft's trident, which has
     * durability and its own item class.
     */
    public static final Item f_42713_ = reg("trident", new Item(new Item.Properties().m_41487_(1))); // TRIDENT
    public static final Item f_42740_ = reg("shield", new ShieldItem(new Item.Properties().m_41503_(336))); // SHIELD

    private Items() {
    }

    private static Item reg(String name, Item item) {
        ForgeRegistries.ITEMS.register("minecraft:" + name, item);
        return item;
    }
}
