/*
 * Adds one goal per golem at priority 3, ahead of the priority-5 attack goals the other modifiers
 * here use. The cooldown rule is a static method, so it can be read without an instance.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;

import java.util.function.BiConsumer;

import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Ender Guardian — Hug. Adds the hug goal: the golem teleports to where its target is heading and
 * hugs it. The cooldown halves per lv.
 */
public class EnderGuardianHugModifier extends GolemModifier {

	public static final int COOLDOWN = 300;

	/** Hug cooldown, halved per lv, at least 1. */
	public static int cooldownFor(int lv) {
		// Each level shifts COOLDOWN right once more: lv 1 gives 300, lv 2 gives 150 and lv 3
		// gives 75. From lv 10 the shift yields 0, and the floor of 1 applies.
		return Math.max(1, COOLDOWN >> (lv - 1));
	}

	public EnderGuardianHugModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> entity, int lv, BiConsumer<Integer, Goal> addGoal) {
		addGoal.accept(3, new EnderGuardianHugAttackGoal(entity, lv).withName(getDescriptionId()));
	}

}
