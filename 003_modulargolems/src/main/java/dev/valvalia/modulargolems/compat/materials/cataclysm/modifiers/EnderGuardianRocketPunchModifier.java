/*
 * Defines a charge-attack modifier with fixed tuning constants, which the charge goal reads for
 * range, duration and stun. It registers that goal at priority 1. Its ChargeHelper hooks toggle
 * the same transient flag the goal uses, so the damage cut in onDamaged applies whichever path is
 * charging. During a charge it pulls nearby entities, fires ender bullets, and ends with a rocket
 * punch.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.cataclysm_mux.GolemCataProxy;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.content.modifier.special.ChargeHelper;
import dev.valvalia.modulargolems.util.GolemCombatHelper;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

/**
 * Ender Guardian — Gravity Charge. The golem dashes at the target for up to {@link #MAX_TICKS} ticks,
 * damaging and stunning what it touches while pulling nearby entities and firing ender bullets.
 * See the goal javadoc for the mechanic.
 */
public class EnderGuardianRocketPunchModifier extends GolemModifier implements ChargeHelper.Modifier {

	/**
	 * Cooldown is fixed and ignores level; MIN_RANGE of 0 puts no lower bound on target distance.
	 */
	public static final int COOLDOWN = 300;
	public static final int MAX_TICKS = 40;
	public static final double MAX_RANGE = 16;
	public static final int MIN_RANGE = 0;
	public static final int STUN_TICKS = 60;
	@Override
	public int getCooldown(AbstractGolemEntity<?, ?> golem, int lv) {
		return COOLDOWN;
	}

	public EnderGuardianRocketPunchModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> entity, int lv, BiConsumer<Integer, Goal> addGoal) {
		addGoal.accept(1, new EnderGuardianRocketPunchAttackGoal(entity, lv, this));
	}

	@Override
	public void onDamaged(AbstractGolemEntity<?, ?> entity, LivingDamageEvent event, int level) {
		// Commitment: while the charge runs, take 80% less damage.
		if (EnderGuardianRocketPunchAttackGoal.isCharging(entity)) {
			// Keeps 20% of the damage: 50 becomes 10.
			event.setAmount(event.getAmount() * 0.2F);
		}
	}

	@Override
	public void setCharging(ChargeHelper.Instance ins, boolean on) {
		ins.owner().setTransientFlag(EnderGuardianRocketPunchAttackGoal.KEY_ACTIVE, on);
	}

	@Override
	public void performCharge(ChargeHelper.Instance ins) {
		GolemCataProxy.guardianExplosionSound(ins.owner());
	}

	@Override
	public void tickCharge(ChargeHelper.Instance ins) {
		var golem = ins.owner();
		GolemCataProxy.gravityPull(golem);
		// Uses the golem's own tick counter rather than a charge-relative one, so the first bullet
		// can come at any tick from 0 to 19 into the charge.
		if (golem.f_19797_ % 20 == 0) {
			EnderGuardianRocketPunchAttackGoal.fireEnderBullet(golem);
		}
	}

	@Override
	public void endCharge(ChargeHelper.Instance ins) {
		var golem = ins.owner();
		GolemCataProxy.rocketPunch(golem, golem.m_5448_());
	}

	@Override
	public float chargeDamage(ChargeHelper.Instance ins, LivingEntity target) {
		float atk = GolemCombatHelper.getAttackDamage(ins.owner());
		// Base is 1.1x attack plus a bonus of 5% of target max health, capped at the base: attack
		// 10 against 100 max health gives 11 + 5 = 16, and against 400 gives 11 + 11 = 22.
		return atk * 1.1F + Math.min(atk * 1.1F, target.m_21233_() * 0.05F);
	}

	@Override
	public void onChargeTouch(ChargeHelper.Instance ins, LivingEntity target) {
		GolemCataProxy.inflictStun(ins.owner(), target, STUN_TICKS);
	}

	@Override
	public List<MutableComponent> getDetail(int v) {
		// The tooltip fills the description key with ChargeHelper's reported charge reduction.
		return List.of(Component.m_237110_(this.getDescriptionId() + ".desc", ChargeHelper.chargeReduction())
				.m_130940_(ChatFormatting.GREEN));
	}

}
