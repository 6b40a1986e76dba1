/*
 * Registers the water bolt burst goal and hands the golem's attack events to
 * ScyllaInvulnerabilityBypass. It also holds the range, cooldown and burst settings that the goal
 * reads through cooldownFor and burstCount.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraftforge.event.entity.living.LivingAttackEvent;

/** Scylla fires water bolts: spears thrown at the target in bursts. */
public class ScyllaWaterBoltModifier extends GolemModifier {

	/** Base attack cooldown (ticks). */
	public static final int COOLDOWN = 200;
	public static final int MAX_RANGE = 35;
	public static final int MIN_RANGE = 0;

	/** Shots per burst: 1 normally, 3 in the storm final form. */
	public static final int BURST_COUNT = 1;
	/**
	 * Used while CataArmorHelper.stormFinalForm holds; the tooltip shows it after the two-thirds
	 * health threshold.
	 */
	public static final int BURST_COUNT_FINAL = 3;

	public static int burstCount(AbstractGolemEntity<?, ?> golem) {
		return CataArmorHelper.stormFinalForm(golem) ? BURST_COUNT_FINAL : BURST_COUNT;
	}

	public ScyllaWaterBoltModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> golem, int lv, BiConsumer<Integer, Goal> register) {
		register.accept(5, new ScyllaWaterBoltAttackGoal(golem, lv).withName(getDescriptionId()));
	}

	@Override
	public void onAttackTarget(AbstractGolemEntity<?, ?> golem, LivingAttackEvent event, int level) {
		// Unlike the lightning storm modifier, this passes the modifier level on to the bypass.
		ScyllaInvulnerabilityBypass.onAttackTarget(golem, event, level);
	}

	@Override
	public List<MutableComponent> getDetail(int level) {
		// Three description arguments in order: the normal burst size, the two-thirds health
		// threshold and the final-form burst size.
		return List.of(
				Component.m_237110_(getDescriptionId() + ".desc",
						CataArmorHelper.number(BURST_COUNT),
						CataArmorHelper.healthPct(CataArmorHelper.TWO_THIRDS),
						CataArmorHelper.number(BURST_COUNT_FINAL)
				).m_130940_(ChatFormatting.GREEN)
		);
	}

	public static int cooldownFor(int level) {
		// Halves the cooldown for each level above 1: 200, 100, 50, and so on. Levels 8 and up
		// reach 1, with the floor turning 0 into 1. At level 0 the shift of -1 becomes 31 in Java,
		// which gives 0 and so 1.
		return Math.max(1, COOLDOWN >> (level - 1));
	}
}
