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

public class ScyllaLineLightningModifier extends GolemModifier {

	/** Base attack cooldown (ticks), halved per extra level. */
	public static final int COOLDOWN = 200;

	/**
	 * Halves per level above 1, clamped to 1: level 1 gives 200, level 2 gives 100, level 3 gives
	 * 50, and level 8 gives 1.
	 */
	public static int cooldownFor(int level) {
		return Math.max(1, COOLDOWN >> (level - 1));
	}

	public static final int MAX_RANGE = 30;
	public static final int MIN_RANGE = 0;

	public static final int COUNT = 9;

	public static final double SPACING = 1.25;

	/** Ticks of target movement the row leads by. */
	public static final int LEAD = 13;

	public static final float SIZE = 3F;

	/** Cast tick of the first row. */
	public static final int FIRST_TICK = 1;

	/** Cast tick of the second row. */
	public static final int SECOND_TICK = 29;

	/**
	 * Window of the spark strikes in ScyllaLineLightningAttackGoal's cast (ticks 24 to 54); the
	 * cast ends past SPARK_END.
	 */
	public static final int SPARK_START = 24;
	public static final int SPARK_END = 54;

	public ScyllaLineLightningModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> golem, int lv, BiConsumer<Integer, Goal> register) {
		// Priority 5, shared with the other Scylla ranged goals.
		register.accept(5, new ScyllaLineLightningAttackGoal(golem, lv).withName(getDescriptionId()));
	}

	@Override
	public List<MutableComponent> getDetail(int level) {
		return List.of(
				Component.m_237115_(getDescriptionId() + ".desc")
						.m_130940_(ChatFormatting.GREEN),
				MGLangData.SKILL_HEALTH_GATE.get(CataArmorHelper.healthPct(CataArmorHelper.TWO_THIRDS))
						.m_130940_(ChatFormatting.GREEN)
		);
	}
}
