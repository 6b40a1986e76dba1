/*
 * Adds the annihilator laser attack to any golem that carries this modifier. Each registration
 * call builds one AnnihilatorLaserAttackGoal.
 */
package dev.valvalia.modulargolems.compat.materials.eeeab.annihilator;

import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;

import java.util.function.BiConsumer;

import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Gives the golem the annihilator laser; the goal is registered at priority 5.
 */
public class AnnihilatorLaserModifier extends GolemModifier {

	public AnnihilatorLaserModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> golem, int lv, BiConsumer<Integer, Goal> addGoal) {
		// The modifier level lv goes to the goal unchanged. The goal is labelled with this
		// modifier's description id.
		addGoal.accept(5, new AnnihilatorLaserAttackGoal(golem, lv).withName(getDescriptionId()));
	}

}
