/*
 * A golem modifier that adds the harbinger missile goal at priority 1 and shows a one-line green
 * tooltip. cooldownFor sets the missile goal's cooldown from the level.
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

public class HarbingerMissileModifier extends GolemModifier {

	public static final int COOLDOWN = 200;
	public static final int MAX_RANGE = 24, MIN_RANGE = 0;

	public HarbingerMissileModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> entity, int lv, BiConsumer<Integer, Goal> addGoal) {
		addGoal.accept(1, new HarbingerMissileAttackGoal(entity, lv).withName(getDescriptionId()));
	}

	@Override
	public List<MutableComponent> getDetail(int v) {
		return List.of(Component.m_237110_(getDescriptionId() + ".desc", CataArmorHelper.healthPct(CataArmorHelper.HALF_HEALTH))
				.m_130940_(ChatFormatting.GREEN));
	}

	/**
	 * The cooldown halves with each level: 200 at level 1, 100 at level 2, 50 at level 3. It is
	 * floored at 1, so level 9 (200 >> 8 = 0) gives 1.
	 */
	public static int cooldownFor(int lv) {
		return Math.max(1, COOLDOWN >> (lv - 1));
	}

}
