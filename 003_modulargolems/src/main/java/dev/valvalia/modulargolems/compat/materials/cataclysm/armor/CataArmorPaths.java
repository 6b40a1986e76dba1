/*
 * Resource locations in this mod's namespace for golem armor pieces, one per boss material and
 * slot, each with the path "<material>/<piece>". The leg constants use the path "shinguard", and
 * the WITHERITE_* constants point to the "harbinger" paths.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.armor;

import dev.valvalia.modulargolems.init.ModularGolems;

import net.minecraft.resources.ResourceLocation;

public class CataArmorPaths {

	/**
	 * All of the constants are built once, when the class is loaded, through ModularGolems.loc,
	 * and the names are grouped by material in the order helmet, chestplate, leggings.
	 */
	public static final ResourceLocation //
			WITHERITE_HELMETS = ModularGolems.loc("harbinger/helmet"),
			WITHERITE_CHESTPLATES = ModularGolems.loc("harbinger/chestplate"),
			WITHERITE_LEGGINGS = ModularGolems.loc("harbinger/shinguard"),
			MONSTROSITY_HELMETS = ModularGolems.loc("monstrosity/helmet"),
			MONSTROSITY_CHESTPLATES = ModularGolems.loc("monstrosity/chestplate"),
			MONSTROSITY_LEGGINGS = ModularGolems.loc("monstrosity/shinguard"),
			IGNIS_HELMETS = ModularGolems.loc("ignis/helmet"),
			IGNIS_CHESTPLATES = ModularGolems.loc("ignis/chestplate"),
			IGNIS_LEGGINGS = ModularGolems.loc("ignis/shinguard"),
			MALEDICTUS_HELMETS = ModularGolems.loc("maledictus/helmet"),
			MALEDICTUS_CHESTPLATES = ModularGolems.loc("maledictus/chestplate"),
			MALEDICTUS_LEGGINGS = ModularGolems.loc("maledictus/shinguard"),
			ENDER_GUARDIAN_HELMETS = ModularGolems.loc("ender_guardian/helmet"),
			ENDER_GUARDIAN_CHESTPLATES = ModularGolems.loc("ender_guardian/chestplate"),
			ENDER_GUARDIAN_LEGGINGS = ModularGolems.loc("ender_guardian/shinguard"),
			ANCIENT_METAL_HELMETS = ModularGolems.loc("ancient_metal/helmet"),
			ANCIENT_METAL_CHESTPLATES = ModularGolems.loc("ancient_metal/chestplate"),
			ANCIENT_METAL_LEGGINGS = ModularGolems.loc("ancient_metal/shinguard"),
			STORM_HELMETS = ModularGolems.loc("storm/helmet"),
			STORM_CHESTPLATES = ModularGolems.loc("storm/chestplate"),
			STORM_LEGGINGS = ModularGolems.loc("storm/shinguard");

}
