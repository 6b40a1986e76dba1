// Stand-in for Legendary Monsters' items: one drop of each boss that golem parts are made of,
// named here for the stand-in.
package net.miauczel.legendary_monsters.item;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "legendary_monsters");

    public static final RegistryObject<Item> OBLITERATOR_CORE = ITEMS.register("obliterator_core", () -> new Item(new Item.Properties())),
            CLOUD_CORE = ITEMS.register("cloud_core", () -> new Item(new Item.Properties())),
            PALADIN_CORE = ITEMS.register("paladin_core", () -> new Item(new Item.Properties()));

    private ModItems() {
    }
}
