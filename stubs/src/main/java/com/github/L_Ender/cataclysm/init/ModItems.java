// Stand-in for Cataclysm's items: the boss drops that golem materials are made of.
package com.github.L_Ender.cataclysm.init;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "cataclysm");

    static {
        // Unlike Cataclysm, no field holds these items; find them by name.
        for (String name : new String[]{"ancient_metal_ingot", "void_core", "witherite_ingot", "ignitium_ingot", "cursium_ingot", "monstrous_horn", "essence_of_the_storm", "abyssal_sacrifice"})
            ITEMS.register(name, () -> new Item(new Item.Properties()));
    }

    private ModItems() {
    }
}
