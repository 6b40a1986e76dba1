/*
 * A head modifier that gives a golem a charge attack by registering
 * PoseidonRiptideChargeAttackGoal. It supplies the range, tick and cooldown constants that the
 * goal reads. While the goal's KEY_ACTIVE flag is set, incoming damage is cut to a fifth. The
 * ChargeHelper.Modifier callbacks toggle the same flag and the riptide spin, play a sound and zero
 * f_19789_ during a charge.
 */
package dev.valvalia.modulargolems.compat.materials.l2complements;

import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.content.modifier.special.ChargeHelper;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

public class PoseidonRiptideModifier extends GolemModifier implements ChargeHelper.Modifier {

	public static final int COOLDOWN = 100;
	/**
	 * The goal uses 16 both to search for a target and as the upper range bound in canUseCharge.
	 * With a minimum of 0, any found target is close enough.
	 */
	public static final double MAX_RANGE = 16;
	public static final double MIN_RANGE = 0;
	/**
	 * Passed to canContinueCharge as the tick limit for one charge.
	 */
	public static final int MAX_TICKS = 60;

	public PoseidonRiptideModifier() {
		super(StatFilterType.HEAD, 1);
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> entity, int lv, BiConsumer<Integer, Goal> addGoal) {
		// The goal receives this modifier as its ChargeHelper.Modifier, so cooldown and charge
		// checks come back here.
		addGoal.accept(1, new PoseidonRiptideChargeAttackGoal(entity, lv, this));
	}

	@Override
	public void onDamaged(AbstractGolemEntity<?, ?> entity, LivingDamageEvent event, int level) {
		if (PoseidonRiptideChargeAttackGoal.isCharging(entity)) {
			// For example, 10 incoming damage becomes 2 while charging. Damage taken outside a
			// charge is unchanged.
			event.setAmount(event.getAmount() * 0.2f);
		}
	}

	// ---- ChargeHelper.Modifier callbacks ----
	@Override
	public void setCharging(ChargeHelper.Instance ins, boolean on) {
		// Writes the same flag the goal uses, so the damage reduction also covers charges run
		// through ChargeHelper.
		ins.owner().setTransientFlag(PoseidonRiptideChargeAttackGoal.KEY_ACTIVE, on);
	}

	@Override
	public boolean canCharge(AbstractGolemEntity<?, ?> golem, int lv) {
		return golem.m_20071_();
	}

	@Override
	public int getCooldown(AbstractGolemEntity<?, ?> golem, int lv) {
		return COOLDOWN;
	}

	@Override
	public boolean hasChargeParticle() {
		return false;
	}

	@Override
	public void performCharge(ChargeHelper.Instance ins) {
		var golem = ins.owner();
		golem.m_5496_(SoundEvents.f_12517_, 1f, 1f);
		golem.setRiptideSpin(true);
		golem.f_19789_ = 0;
	}

	@Override
	public void tickCharge(ChargeHelper.Instance ins) {
		ins.owner().f_19789_ = 0;
	}

	@Override
	public void endCharge(ChargeHelper.Instance ins) {
		ins.owner().setRiptideSpin(false);
	}

	@Override
	public double getChargeDistance(AbstractGolemEntity<?, ?> golem, int lv) {
		// A fixed 10 at every level, separate from the 16-block MAX_RANGE the goal uses.
		return 10.0;
	}

	@Override
	public List<MutableComponent> getDetail(int level) {
		// The description takes its argument from ChargeHelper.chargeReduction rather than from
		// the 0.2 factor in onDamaged.
		return List.of(
			Component.m_237110_(getDescriptionId() + ".desc",
				ChargeHelper.chargeReduction())
				.m_130940_(ChatFormatting.GREEN));
	}
}
