/*
 * Registers the spin charge goal and passes itself to that goal as its ChargeHelper.Modifier. The
 * same callbacks set the charging flag, play the start and per-tick effects and compute charge
 * damage for any ChargeHelper instance. Damage the golem takes is cut to a fifth whenever the
 * KEY_ACTIVE flag is set, whichever path set it. The constants here configure both the goal and
 * these callbacks.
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

/** Scylla spin charge: a spinning storm charge that reduces damage taken while charging. */
public class ScyllaSpinChargeModifier extends GolemModifier implements ChargeHelper.Modifier {

	public static final int COOLDOWN = 200;

	@Override
	public int getCooldown(AbstractGolemEntity<?, ?> golem, int level) {
		// Fixed at 200 ticks; the level does not change it.
		return COOLDOWN;
	}

	public static final int MAX_TICKS = 60;
	/** Spin: degrees per tick. */
	public static final float SPIN_SPEED = 15f;
	/** Spin pulse particle period (ticks). */
	public static final int SWING_INTERVAL = 11;
	/**
	 * Radius used both to find the charge target and as the upper bound of the start check.
	 */
	public static final double MAX_RANGE = 16;
	public static final int MIN_RANGE = 0;

	public ScyllaSpinChargeModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> golem, int lv, BiConsumer<Integer, Goal> register) {
		// Priority 1, so it ranks ahead of the priority-5 ranged goals in this package.
		register.accept(1, new ScyllaSpinChargeAttackGoal(golem, lv, this));
	}

	/**
	 * Reads the same transient flag that the goal and setCharging write, so the cut applies on
	 * either path; a 50-damage hit becomes 10.
	 */
	@Override
	public void onDamaged(AbstractGolemEntity<?, ?> golem, LivingDamageEvent event, int level) {
		// takes reduced damage while charging
		if (ScyllaSpinChargeAttackGoal.isCharging(golem)) event.setAmount(event.getAmount() * 0.2F);
	}

	// --- ChargeHelper.Modifier: the spin visuals + charge damage ---

	@Override
	public void setCharging(ChargeHelper.Instance ins, boolean on) {
		// Writes the goal's KEY_ACTIVE flag, so isCharging and the damage cut see this path as
		// well.
		ins.owner().setTransientFlag(ScyllaSpinChargeAttackGoal.KEY_ACTIVE, on);
	}

	@Override
	public void performCharge(ChargeHelper.Instance ins) {
		var owner = ins.owner();
		GolemCataProxy.scyllaStormParticles(owner);
		GolemCataProxy.scyllaSpinSound(owner);
	}

	@Override
	public void tickCharge(ChargeHelper.Instance ins) {
		var owner = ins.owner();
		// swirling storm mist around the armored body
		if (owner.f_19797_ % 2 == 0) GolemCataProxy.scyllaStormParticles(owner);
		// periodic spin pulse: particle + wind
		if (owner.f_19797_ % 10 == 0) {
			// Here the pulse follows the owner's f_19797_ counter every 10 ticks, while the goal
			// uses SWING_INTERVAL (11) counted from its own start.
			GolemCataProxy.scyllaSpin(owner);
			GolemCataProxy.scyllaSpinSound(owner);
			GolemCataProxy.screenShake(owner, 20);
		}
	}

	@Override
	public float chargeDamage(ChargeHelper.Instance ins, LivingEntity target) {
		// Same formula as the goal's hit damage but without the monstrosity bonus: attack 10
		// against a 40-health target gives 10 + 2 = 12.
		float atk = GolemCombatHelper.getAttackDamage(ins.owner());
		return atk + Math.min(atk, target.m_21233_() * 0.05F);
	}

	@Override
	public List<MutableComponent> getDetail(int level) {
		return List.of(
				Component.m_237110_(getDescriptionId() + ".desc",
						ChargeHelper.chargeReduction()
				).m_130940_(ChatFormatting.GREEN)
		);
	}
}
