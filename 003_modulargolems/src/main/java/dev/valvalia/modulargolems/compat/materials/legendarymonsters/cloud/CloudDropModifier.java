/*
 * Registers CloudDropAttackGoal at priority 5, named by its description id, and builds a two-line
 * tooltip. The constants set the goal's cooldown, range, ring layout, cloud height and damage
 * fraction.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.cloud;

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

/**
 * 云之坠落（第一阶段技能）。{@value COOLDOWN}t 冷却，{@value MIN_RANGE}-{@value MAX_RANGE} 格射程。
 * 依次投出 {@value RING_COUNT} 圈云团，圈间隔 {@value RING_GAP} tick，每圈数量递增。
 * 每朵云在 8 格高度出现，伤害为 0.35×攻击力。
 */
public class CloudDropModifier extends GolemModifier {

	public static final int COOLDOWN = 200;
	public static final int MAX_RANGE = 16;
	public static final int MIN_RANGE = 0;
	/**
	 * Seven rings three ticks apart put the last ring 21 ticks after the cast starts.
	 */
	public static final int RING_COUNT = 7;
	public static final int RING_GAP = 3;
	/**
	 * Ring radius is 2.5 plus the ring index, so the outer ring sits at 8.5.
	 */
	public static final double RING_START = 2.5;
	public static final double RING_STEP = 1.0;
	/**
	 * Height above the floor found at each cloud's point, not above the golem.
	 */
	public static final double CLOUD_HEIGHT = 8;
	public static final float CLOUD_RADIUS = 2;
	/**
	 * Fraction of attack damage, then multiplied by the cloud helmet multiplier: attack 20 gives 7
	 * before that multiplier.
	 */
	public static final float CLOUD_DAMAGE = 0.35F;

	public CloudDropModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> entity, int lv, BiConsumer<Integer, Goal> addGoal) {
		addGoal.accept(5, new CloudDropAttackGoal(entity, lv).withName(getDescriptionId()));
	}

	@Override
	public List<MutableComponent> getDetail(int v) {
		// The second line comes from LMArmorHelper.phaseTwoAboveGate.
		return List.of(Component.m_237115_(getDescriptionId() + ".desc")
						.m_130940_(ChatFormatting.GREEN),
				LMArmorHelper.phaseTwoAboveGate().m_130940_(ChatFormatting.GREEN));
	}
}
