/*
 * Holds the resource locations that key each armor piece's model path for the three materials,
 * each built with ModularGolems.loc from a material/piece string.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor;

import dev.valvalia.modulargolems.init.ModularGolems;

import net.minecraft.resources.ResourceLocation;

public class LMArmorPaths {

	/**
	 * Leggings use a shinguard path segment. CloudArmors registers its models under the three
	 * CLOUD_ keys.
	 */
	public static final ResourceLocation
			//Paladin
			PALADIN_HELMETS = ModularGolems.loc("paladin/helmet"),
			PALADIN_CHESTPLATES = ModularGolems.loc("paladin/chestplate"),
			PALADIN_LEGGINGS = ModularGolems.loc("paladin/shinguard"),
			//Cloud
			CLOUD_HELMETS = ModularGolems.loc("cloud/helmet"),
			CLOUD_CHESTPLATES = ModularGolems.loc("cloud/chestplate"),
			CLOUD_LEGGINGS = ModularGolems.loc("cloud/shinguard"),
			//Obliterator
			OBLITERATOR_HELMETS = ModularGolems.loc("obliterator/helmet"),
			OBLITERATOR_CHESTPLATES = ModularGolems.loc("obliterator/chestplate"),
			OBLITERATOR_LEGGINGS = ModularGolems.loc("obliterator/shinguard");

}
