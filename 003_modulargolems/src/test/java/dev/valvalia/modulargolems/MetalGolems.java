package dev.valvalia.modulargolems;

import static dev.valvalia.modulargolems.init.registrate.GolemItems.GOLEM_BODY;
import static dev.valvalia.modulargolems.init.registrate.GolemItems.GOLEM_LEFT_ARM;
import static dev.valvalia.modulargolems.init.registrate.GolemItems.GOLEM_LEGS;
import static dev.valvalia.modulargolems.init.registrate.GolemItems.GOLEM_RIGHT_ARM;
import static dev.valvalia.modulargolems.init.registrate.GolemItems.HOLDER_GOLEM;

import dev.valvalia.modulargolems.content.entity.metalgolem.MetalGolemEntity;

import java.util.List;

/** Metal golems of one material, as GolemWorld builds them. */
final class MetalGolems {
	private MetalGolems() {
	}

	static MetalGolemEntity build(GolemWorld world, String material, int x, int z) {
		return world.build(HOLDER_GOLEM, List.of(GOLEM_LEFT_ARM, GOLEM_RIGHT_ARM, GOLEM_BODY, GOLEM_LEGS), material, x, z);
	}
}
