/*
 * Defines the numbers for the halberd fan attack and registers its goal at priority 5, named by
 * the modifier's description id. The goal reads its cooldown, range and ring layout from these
 * constants. The tooltip shows the skill description and a health-gate line at HALF_HEALTH.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.init.data.MGLangData;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.ai.goal.Goal;

public class MaledictusHalberdFanModifier extends GolemModifier {

	public static final int COOLDOWN = 200;
	public static final int MAX_RANGE = 18;
	public static final int MIN_RANGE = 0;

	public static final float SPREAD_ARC = 0.7f;
	public static final int START_DISTANCE = 2;
	public static final int END_DISTANCE = 16;
	public static final int STEP = 2;
	/**
	 * Counts the ring distances from START_DISTANCE to END_DISTANCE inclusive: (16 - 2) / 2 + 1 =
	 * 8. Keep END_DISTANCE - START_DISTANCE a multiple of STEP, or integer division drops the last
	 * ring.
	 */
	public static final int RING_COUNT = (END_DISTANCE - START_DISTANCE) / STEP + 1;

	public MaledictusHalberdFanModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> entity, int lv, BiConsumer<Integer, Goal> addGoal) {
		addGoal.accept(5, new MaledictusHalberdFanAttackGoal(entity, lv).withName(getDescriptionId()));
	}

	@Override
	public List<MutableComponent> getDetail(int level) {
		return List.of(
				Component.m_237115_(getDescriptionId() + ".desc").m_130940_(ChatFormatting.GREEN),
				MGLangData.SKILL_HEALTH_GATE.get(CataArmorHelper.healthPct(CataArmorHelper.HALF_HEALTH)).m_130940_(ChatFormatting.GREEN)
		);
	}

}
