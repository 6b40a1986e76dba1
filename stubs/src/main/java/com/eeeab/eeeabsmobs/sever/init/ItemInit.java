// Stand-in for EEEAB's Mobs' items: the boss drops that golem materials are made of.
package com.eeeab.eeeabsmobs.sever.init;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemInit {
    public static final DeferredRegister<Item> DEF_REG = DeferredRegister.create(ForgeRegistries.ITEMS, "eeeabsmobs");

    static {
        for (String name : new String[]{"guardian_core", "guardian_eye", "annihilator_core", "annihilator_warhead", "realm_heart"})
            DEF_REG.register(name, () -> new Item(new Item.Properties()));
    }

    private ItemInit() {
    }
}
