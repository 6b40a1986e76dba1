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
 * DISTANCES sets the steps per pass. REPEAT sets the passes with the fast-skill bonus, for the
 * attack goal and the tooltip.
 */
public class AncientRemnantStompModifier extends GolemModifier {
	public static final int COOLDOWN = 200;
	public static final int MAX_RANGE = 20;
	public static final int MIN_RANGE = 0;

	/** Stomp distance of each step, fired in order. */
	public static final int[] DISTANCES = {2, 3, 5, 7, 9, 10, 12, 14, 16, 18};

	/** How many times the full ring fires back-to-back with the fast-skill bonus. */
	public static final int REPEAT = 2;

	public AncientRemnantStompModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> entity, int lv, BiConsumer<Integer, Goal> addGoal) {
		// Priority 3 ranks ahead of the stele goal's 5.
		addGoal.accept(3, new AncientRemnantStompAttackGoal(entity, lv).withName(getDescriptionId()));
	}

	@Override
	public List<MutableComponent> getDetail(int level) {
		return List.of(Component.m_237110_(getDescriptionId() + ".desc",
				CataArmorHelper.healthPct(CataArmorHelper.HALF_HEALTH), CataArmorHelper.number(REPEAT)).m_130940_(ChatFormatting.GREEN));
	}
}
