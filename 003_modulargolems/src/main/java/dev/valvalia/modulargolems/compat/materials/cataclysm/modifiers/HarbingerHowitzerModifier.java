/*
 * A golem modifier that adds the howitzer attack goal at priority 1, so it takes precedence over
 * the priority 5 harbinger goals. It also gives a one-line green tooltip with the half-health
 * percentage. Its cooldown of 200 and range of 0 to 20 are read by the howitzer goal.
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

public class HarbingerHowitzerModifier extends GolemModifier {

	public static final int COOLDOWN = 200;
	public static final int MAX_RANGE = 20, MIN_RANGE = 0;

	public HarbingerHowitzerModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> entity, int lv, BiConsumer<Integer, Goal> addGoal) {
		// In the goal selector a lower number means higher priority, so this goal is tried before
		// the priority 5 missile goals.
		addGoal.accept(1, new HarbingerHowitzerAttackGoal(entity, lv).withName(getDescriptionId()));
	}

	@Override
	public List<MutableComponent> getDetail(int v) {
		return List.of(Component.m_237110_(getDescriptionId() + ".desc", CataArmorHelper.healthPct(CataArmorHelper.HALF_HEALTH))
				.m_130940_(ChatFormatting.GREEN));
	}

}
