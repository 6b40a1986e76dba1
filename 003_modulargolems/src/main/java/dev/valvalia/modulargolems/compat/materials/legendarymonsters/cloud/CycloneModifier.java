/*
 * Registers the cyclone attack for golems that carry this modifier, adding one goal per
 * registration call.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.cloud;

import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;

import java.util.function.BiConsumer;

import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Cyclone skill: a burst of tornadoes, one at each target found (see {@link CycloneAttackGoal}).
 */
public class CycloneModifier extends GolemModifier {

	public CycloneModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> golem, int lv, BiConsumer<Integer, Goal> addGoal) {
		// The level lv passes to CycloneAttackGoal unchanged. The goal takes this modifier's
		// description id as its name, at the same priority 5 as the other skill goals.
		addGoal.accept(5, new CycloneAttackGoal(golem, lv).withName(getDescriptionId()));
	}
}
