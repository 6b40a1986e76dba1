package dev.valvalia.modulargolems.compat.materials.cataclysm;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;

/**
 * The Cataclysm compat, as far as the other areas read it.
 */
public class CataCompatRegistry {

	/** The Monstrosity chestplate, whose wearer's charges hit harder; no item any golem wears until the Cataclysm armour is joined. */
	public static final Supplier<Item> MONSTROSITY_CHESTPLATE = () -> Placeholder.ITEM;

	private static final class Placeholder {
		private static final Item ITEM = new Item(new Item.Properties());
	}

}
