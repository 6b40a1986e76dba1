package dev.valvalia.modulargolems.compat.materials.cataclysm;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;

/**
 * The Cataclysm compat, only as far as other areas read it until it lands: the Monstrosity
 * chestplate that their charges check the golem's chest for, which no golem wears yet.
 */
public class CataCompatRegistry {

	private static final Item MONSTROSITY_CHESTPLATE_ITEM = new Item(new Item.Properties());

	public static final Supplier<Item> MONSTROSITY_CHESTPLATE = () -> MONSTROSITY_CHESTPLATE_ITEM;

}
