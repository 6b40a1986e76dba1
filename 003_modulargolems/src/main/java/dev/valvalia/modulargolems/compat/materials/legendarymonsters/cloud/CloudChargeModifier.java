/*
 * Registers CloudChargeAttackGoal at priority 1 and supplies the ChargeHelper.Modifier hooks: a
 * fixed cooldown, a wind-up sound in performCharge, and the ring particle on each tickCharge.
 * onDamaged scales incoming damage while the goal's transient flag is set. The goal reads the
 * range, health threshold and per-dash tick limit from these constants.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.cloud;

import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.content.modifier.special.ChargeHelper;
import dev.valvalia.modulargolems.util.SkillSound;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

/**
 * 云冲刺词条。冷却220t，冲刺期间免伤80%。
 * 蓄力起手一次声音，过程中只保留一个提示粒子法阵（{@link CloudChargeAttackGoal#spawnChargeRing}）。
 * 对路径目标造成 22+目标生命值3% 伤害。穿云袍或血线≤25%时最多冲2段，否则1段。
 */
public class CloudChargeModifier extends GolemModifier implements ChargeHelper.Modifier {

	/**
	 * The cooldown is the same at every level; getCooldown ignores lv.
	 */
	public static final int COOLDOWN = 220;
	/**
	 * The goal passes 16 both to target search and as the upper range bound, with MIN_RANGE as the
	 * lower bound.
	 */
	public static final double MAX_RANGE = 16;
	public static final double MIN_RANGE = 0;
	/**
	 * Used only by the tooltip. The goal's real dash count comes from
	 * CloudChargeAttackGoal.maxDashFor.
	 */
	public static final int MAX_DASH = 2;
	/**
	 * Fraction of max health at or below which a second dash is allowed.
	 */
	public static final float EXTRA_DASH_HEALTH = 0.25F; // 血线≤25%额外冲刺
	/**
	 * Hard limit per dash: the dash ends after 60 ticks even if its planned distance is not
	 * covered.
	 */
	public static final int MAX_TICKS = 60;

	public CloudChargeModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> entity, int lv, BiConsumer<Integer, Goal> addGoal) {
		addGoal.accept(1, new CloudChargeAttackGoal(entity, lv, this));
	}

	@Override
	public int getCooldown(AbstractGolemEntity<?, ?> golem, int lv) {
		return COOLDOWN;
	}

	@Override
	public void performCharge(ChargeHelper.Instance ins) {
		SkillSound.playChargeOnly(ins.owner(), SoundEvents.f_12317_, 3F, 0.25F); // 蓄力起手重音
	}

	@Override
	public void tickCharge(ChargeHelper.Instance ins) {
		CloudChargeAttackGoal.spawnChargeRing(ins.owner());
	}

	@Override
	public void onDamaged(AbstractGolemEntity<?, ?> entity, LivingDamageEvent event, int level) {
		if (CloudChargeAttackGoal.isCharging(entity))
			event.setAmount(event.getAmount() * ChargeHelper.CHARGE_DAMAGE_MULT);
	}

	@Override
	public List<MutableComponent> getDetail(int v) {
		// The dash count shown is MAX_DASH, the largest count the goal allows.
		MutableComponent dashes = Component.m_237113_("" + MAX_DASH).m_130940_(ChatFormatting.AQUA);
		return List.of(Component.m_237110_(getDescriptionId() + ".desc",
						ChargeHelper.chargeReduction(), dashes)
				.m_130940_(ChatFormatting.GREEN));
	}
}
