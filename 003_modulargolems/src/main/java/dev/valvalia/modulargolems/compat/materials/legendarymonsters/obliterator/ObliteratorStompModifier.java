/*
 * Holds the stomp attack's tuning constants, which ObliteratorStompAttackGoal reads directly. It
 * also registers that goal at priority 5 and supplies a plain tooltip line.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.obliterator;

import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.ai.goal.Goal;

public class ObliteratorStompModifier extends GolemModifier {

	/**
	 * Together, these three are passed straight to the stomp goal's base class as its cooldown and
	 * range.
	 */
	public static final int COOLDOWN = 200;
	public static final int MAX_RANGE = 16;
	public static final int MIN_RANGE = 0;

	public static final int STOMP_TICK = 39;
	public static final int END_TICK = 58;
	/**
	 * With 8 rings, the last one sits at 2 + 7 * 2 = 16 blocks, equal to MAX_RANGE.
	 */
	public static final int WAVE_START = 2;
	public static final int WAVE_STEP = 2;
	public static final int RING_COUNT = 8;
	/**
	 * Rings are at least 2 ticks apart, so the eighth ring comes no sooner than 14 ticks after the
	 * first.
	 */
	public static final int RING_INTERVAL = 2;

	public ObliteratorStompModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> entity, int lv, BiConsumer<Integer, Goal> addGoal) {
		addGoal.accept(5, new ObliteratorStompAttackGoal(entity, lv).withName(getDescriptionId()));
	}

	@Override
	public List<MutableComponent> getDetail(int level) {
		// The ".desc" key takes no arguments, so its text cannot reflect the level.
		return List.of(Component.m_237115_(getDescriptionId() + ".desc").m_130940_(ChatFormatting.GREEN));
	}
}
