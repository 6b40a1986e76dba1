// Stand-in for Alex's Caves' items: the weapons mobs can wield and their ammo.
package com.github.alexmodguy.alexscaves.server.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ACItemRegistry {
    public static final DeferredRegister<Item> DEF_REG = DeferredRegister.create(ForgeRegistries.ITEMS, "alexscaves");

    /**
     * HeldItem only sets a long use time, so unlike the mod's spears these throw nothing when
     * released here.
     */
    public static final RegistryObject<Item> LIMESTONE_SPEAR = DEF_REG.register("limestone_spear", () -> new HeldItem(new Item.Properties().m_41503_(100)));
    public static final RegistryObject<Item> EXTINCTION_SPEAR = DEF_REG.register("extinction_spear", () -> new HeldItem(new Item.Properties().m_41503_(500)));
    public static final RegistryObject<Item> FROSTMINT_SPEAR = DEF_REG.register("frostmint_spear", () -> new HeldItem(new Item.Properties().m_41503_(200)));
    public static final RegistryObject<Item> RAYGUN = DEF_REG.register("raygun", () -> new RaygunItem(new Item.Properties().m_41503_(1000)));
    public static final RegistryObject<Item> GALENA_GAUNTLET = DEF_REG.register("galena_gauntlet", () -> new GalenaGauntletItem(new Item.Properties().m_41503_(400)));
    public static final RegistryObject<Item> ORTHOLANCE = DEF_REG.register("ortholance", () -> new SwordItem(7, new Item.Properties().m_41503_(800)) {
        @Override
        public int m_8105_(ItemStack stack) {
            return 72000;
        }
    });
    public static final RegistryObject<Item> DREADBOW = DEF_REG.register("dreadbow", () -> new HeldItem(new Item.Properties().m_41503_(500)));
    public static final RegistryObject<Item> SHOT_GUM = DEF_REG.register("shot_gum", () -> new ShotGumItem(new Item.Properties().m_41487_(1)));
    /**
     * These plain items do nothing when used here, unlike the mod's sea staff, which fires water
     * bolts, and candy cane hook, which grapples.
     */
    public static final RegistryObject<Item> SEA_STAFF = DEF_REG.register("sea_staff", () -> new Item(new Item.Properties().m_41503_(200)));
    public static final RegistryObject<Item> CANDY_CANE_HOOK = DEF_REG.register("candy_cane_hook", () -> new Item(new Item.Properties().m_41503_(300)));
    public static final RegistryObject<Item> URANIUM = DEF_REG.register("uranium", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> GUMBALL = DEF_REG.register("gumball", () -> new Item(new Item.Properties()));

    private ACItemRegistry() {
    }

    /** An item used by holding it down, as spears and bows are. */
    static class HeldItem extends Item {
        HeldItem(Properties properties) {
            super(properties);
        }

        @Override
        public int m_8105_(ItemStack stack) {
            return 72000;
        }
    }
}
