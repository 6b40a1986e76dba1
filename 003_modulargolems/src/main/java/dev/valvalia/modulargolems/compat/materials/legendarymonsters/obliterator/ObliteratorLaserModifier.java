/*
 * Registers the annihilation laser attack for golems that carry this modifier, adding one goal per
 * registration call.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.obliterator;

import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;

import java.util.function.BiConsumer;

import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Annihilation laser: a beam flanked by bombs, chained in phase two into the quad laser (see
 * {@link ObliteratorLaserAttackGoal}).
 */
public class ObliteratorLaserModifier extends GolemModifier {

	public ObliteratorLaserModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> entity, int lv, BiConsumer<Integer, Goal> addGoal) {
		// The level lv passes to ObliteratorLaserAttackGoal unchanged. The goal is named with this
		// modifier's description id and added at priority 5, like the other skills.
		addGoal.accept(5, new ObliteratorLaserAttackGoal(entity, lv).withName(getDescriptionId()));
	}
}
