/*
 * Builds test golems of a single material from the four metal golem parts. build passes them to
 * GolemWorld.build with the HOLDER_GOLEM item, and parts returns one stack per part for callers
 * that put a golem together themselves.
 */
package dev.valvalia.modulargolems;

import static dev.valvalia.modulargolems.init.registrate.GolemItems.GOLEM_BODY;
import static dev.valvalia.modulargolems.init.registrate.GolemItems.GOLEM_LEFT_ARM;
import static dev.valvalia.modulargolems.init.registrate.GolemItems.GOLEM_LEGS;
import static dev.valvalia.modulargolems.init.registrate.GolemItems.GOLEM_RIGHT_ARM;
import static dev.valvalia.modulargolems.init.registrate.GolemItems.HOLDER_GOLEM;

import dev.valvalia.modulargolems.content.entity.metalgolem.MetalGolemEntity;
import dev.valvalia.modulargolems.content.entity.metalgolem.MetalGolemPartType;
import dev.valvalia.modulargolems.content.item.golem.GolemPart;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

/** Metal golems of one material, as GolemWorld builds them. */
final class MetalGolems {
	private MetalGolems() {
	}

	/**
	 * Left arm, right arm, body and legs, in that order; parts returns its stacks in the same
	 * order.
	 */
	static final List<RegistryObject<GolemPart<MetalGolemEntity, MetalGolemPartType>>> PARTS = List.of(GOLEM_LEFT_ARM, GOLEM_RIGHT_ARM, GOLEM_BODY, GOLEM_LEGS);

	static MetalGolemEntity build(GolemWorld world, String material, int x, int z) {
		return world.build(HOLDER_GOLEM, PARTS, material, x, z);
	}

	/** One of each part, of the material. */
	static List<ItemStack> parts(String material) {
		// Each part is made with the material that GolemWorld.material looks up from the string.
		return PARTS.stream().map(p -> p.get().withMaterial(GolemWorld.material(material))).toList();
	}
}
