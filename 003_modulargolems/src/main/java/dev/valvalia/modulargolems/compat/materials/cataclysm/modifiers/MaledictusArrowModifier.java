/*
 * Registers one attack goal per golem at priority 5, with its level. The cooldown rule is static,
 * so it can be read without an instance.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;

import java.util.function.BiConsumer;

import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Maledictus ghost arrows: a volley of phantom arrows at the target, its cooldown halved per level.
 */
public class MaledictusArrowModifier extends GolemModifier {

	public static final int COOLDOWN = 200;

	/** Attack cooldown, halved per lv, at least 1. */
	public static int cooldownFor(int lv) {
		// COOLDOWN is shifted right by lv - 1: lv 1 gives 200 ticks, lv 2 gives 100 and lv 3 gives
		// 50. From lv 9 the shift gives 0, and the floor of 1 takes over.
		return Math.max(1, COOLDOWN >> (lv - 1));
	}

	public MaledictusArrowModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> entity, int lv, BiConsumer<Integer, Goal> addGoal) {
		addGoal.accept(5, new MaledictusArrowAttackGoal(entity, lv).withName(getDescriptionId()));
	}

}
