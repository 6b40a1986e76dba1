/*
 * Registers the thunder goal at priority 5 and holds the range, angle and cooldown constants it
 * reads, plus tooltip lines that include the phase-two gate.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.cloud;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor.LMArmorHelper;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.ai.goal.Goal;

public class ThunderModifier extends GolemModifier {

	public static final int COOLDOWN = 200;
	public static final int MAX_RANGE = 16;
	public static final int MIN_RANGE = 0;
	/**
	 * Side offset, in the units the thunder-row spawner takes, applied to columns that have no
	 * target of their own.
	 */
	public static final float SIDE_ANGLE = 0.3f;
	public static final int SEARCH_RANGE = 16;

	public static int cooldownFor(int lv) {
		// The cooldown halves with each level above 1 and never falls below 1: lv 1 gives 200, lv
		// 2 gives 100, lv 3 gives 50, and lv 9 gives 200>>8 = 0, which is clamped to 1.
		return Math.max(1, COOLDOWN >> (lv - 1));
	}

	public ThunderModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterGoals(
			AbstractGolemEntity<?, ?> entity, int lv, BiConsumer<Integer, Goal> addGoal
	) {
		// The goal is named after this modifier's description id.
		addGoal.accept(5, new ThunderAttackGoal(entity, lv).withName(getDescriptionId()));
	}

	@Override
	public List<MutableComponent> getDetail(int level) {
		// Two green tooltip lines: the skill description and the phase-two requirement.
		return List.of(
				Component.m_237115_(this.getDescriptionId() + ".desc").m_130940_(ChatFormatting.GREEN),
				LMArmorHelper.phaseTwoGate().m_130940_(ChatFormatting.GREEN)
		);
	}
}
