/*
 * Registers the clone barrage goal at priority 5 and holds the cooldown of 240 and the range of 0
 * to 20 that the goal passes to its base class. The tooltip adds the phase-two gate.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.obliterator;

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

public class ObliteratorCloneBarrageModifier extends GolemModifier {

	public static final int COOLDOWN = 240;
	public static final int MAX_RANGE = 20;
	public static final int MIN_RANGE = 0;

	public ObliteratorCloneBarrageModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> entity, int lv, BiConsumer<Integer, Goal> addGoal) {
		// The goal carries this modifier's description id as its name.
		addGoal.accept(5, new ObliteratorCloneBarrageAttackGoal(entity, lv).withName(getDescriptionId()));
	}

	@Override
	public List<MutableComponent> getDetail(int level) {
		// Two green tooltip lines: the description and the phase-two requirement.
		return List.of(
				Component.m_237115_(this.getDescriptionId() + ".desc").m_130940_(ChatFormatting.GREEN),
				LMArmorHelper.phaseTwoGate().m_130940_(ChatFormatting.GREEN)
		);
	}
}
