// Stand-in for Alex's Caves' item tags; their members ship as data files.
package com.github.alexmodguy.alexscaves.server.misc;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public final class ACTagRegistry {
    public static final TagKey<Item> MAGNETIC_ITEMS = TagKey.m_203882_(ForgeRegistries.Keys.ITEMS, new ResourceLocation("alexscaves", "magnetic_items"));
    public static final TagKey<Item> GALENA_GAUNTLET_CRYSTALLIZATION_ITEMS = TagKey.m_203882_(ForgeRegistries.Keys.ITEMS, new ResourceLocation("alexscaves", "galena_gauntlet_crystallization_items"));

    private ACTagRegistry() {
    }
}
