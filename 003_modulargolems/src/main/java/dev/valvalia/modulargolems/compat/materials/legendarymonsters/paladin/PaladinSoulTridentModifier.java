/*
 * A modifier that registers the final-form trident goal, whose cooldown halves with each level. It
 * also lists its description and the phase-two gate in tooltips.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.paladin;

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

public class PaladinSoulTridentModifier extends GolemModifier {

	public static final int COOLDOWN = 200;
	public static final int MAX_RANGE = 24;
	public static final int MIN_RANGE = 0;

	public static int cooldownFor(int lv) {
		// Right shift by lv-1 halves per level: level 1 gives 200, level 2 gives 100, level 3
		// gives 50, and level 9 shifts down to 0, which the floor raises to 1.
		return Math.max(1, COOLDOWN >> (lv - 1));
	}

	public PaladinSoulTridentModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> entity, int lv, BiConsumer<Integer, Goal> addGoal) {
		// The trident goal is registered at priority 5, while the shield counterattack uses 1.
		addGoal.accept(5, new PaladinSoulTridentAttackGoal(entity, lv).withName(getDescriptionId()));
	}

	@Override
	public List<MutableComponent> getDetail(int level) {
		return List.of(
				Component.m_237115_(getDescriptionId() + ".desc").m_130940_(ChatFormatting.GREEN),
				LMArmorHelper.phaseTwoGate().m_130940_(ChatFormatting.GREEN)
		);
	}
}
