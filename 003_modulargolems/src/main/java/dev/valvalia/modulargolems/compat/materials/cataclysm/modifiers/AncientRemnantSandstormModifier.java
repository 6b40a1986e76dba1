/*
 * Keeps no state of its own. Each golem that carries it gets two goals built when its goals are
 * registered, and the tooltip is worked out from the level alone, so a change to the per-level
 * count has to be made in both places.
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

/**
 * Sandstorm (from the Ancient Remnant): casts a group of three sandstorms per level around the
 * golem, and sends them after its targets while it has one.
 */
public class AncientRemnantSandstormModifier extends GolemModifier {

	public AncientRemnantSandstormModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> entity, int lv, BiConsumer<Integer, Goal> addGoal) {
		// The attack goal gets the level and the modifier's name. It sits at priority 5, ahead of
		// the track goal at 7, because lower numbers win in the goal selector.
		addGoal.accept(5, new AncientRemnantSandstormAttackGoal(entity, lv).withName(getDescriptionId()));
		addGoal.accept(7, new AncientRemnantSandstormTrackGoal(entity));
	}

	@Override
	public List<MutableComponent> getDetail(int level) {
		// The arguments are the sandstorm count, three per level (level 2 shows 6), and the
		// HALF_HEALTH share as a percentage.
		return List.of(Component.m_237110_(getDescriptionId() + ".desc",
				CataArmorHelper.number(level * 3), CataArmorHelper.healthPct(CataArmorHelper.HALF_HEALTH)).m_130940_(ChatFormatting.GREEN));
	}
}
