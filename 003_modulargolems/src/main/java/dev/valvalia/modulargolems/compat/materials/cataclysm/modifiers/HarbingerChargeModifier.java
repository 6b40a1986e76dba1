/*
 * Provides the Harbinger charge as a golem modifier and registers HarbingerChargeAttackGoal at
 * priority 1, which reads its range, climb, tick and landing limits from these constants. While
 * the goal's transient flag KEY_ACTIVE is set, incoming damage is cut to a fifth. It also
 * implements the ChargeHelper.Modifier callbacks: charging flag, launch effects, trail particles,
 * cooldown and hit damage.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.cataclysm_mux.GolemCataProxy;
import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.content.modifier.special.ChargeHelper;
import dev.valvalia.modulargolems.util.GolemCombatHelper;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

/**
 * Harbinger charge: rush toward a target, damaging and pushing entities along the way.
 * Incoming damage is reduced while charging.
 */
public class HarbingerChargeModifier extends GolemModifier implements ChargeHelper.Modifier {

	public static final int COOLDOWN = 200;
	/**
	 * A dash ends after 60 of its own movement ticks even if it has not covered its planned
	 * distance.
	 */
	public static final int MAX_TICKS = 60;
	public static final double MAX_RANGE = 16, CLIMB_BOOST = 2.5;
	public static final int MIN_RANGE = 0;
	public static final int MAX_DASH = 3;
	/**
	 * If the golem stays airborne for more than 60 ticks while waiting to land between dashes, the
	 * whole charge ends.
	 */
	public static final int LANDING_TIMEOUT = 60;

	public HarbingerChargeModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> entity, int lv, BiConsumer<Integer, Goal> addGoal) {
		addGoal.accept(1, new HarbingerChargeAttackGoal(entity, lv, this));
	}

	/**
	 * 80% less incoming damage while charging
	 */
	@Override
	public void onDamaged(AbstractGolemEntity<?, ?> entity, LivingDamageEvent event, int level) {
		if (HarbingerChargeAttackGoal.isCharging(entity)) {
			// For example, 50 incoming damage becomes 10.
			event.setAmount(event.getAmount() * 0.2f);
		}
	}

	@Override
	public void setCharging(ChargeHelper.Instance ins, boolean charging) {
		// isCharging reads this same flag, so the damage reduction in onDamaged follows it.
		ins.owner().setTransientFlag(HarbingerChargeAttackGoal.KEY_ACTIVE, charging);
	}

	@Override
	public void performCharge(ChargeHelper.Instance ins) {
		// charge start: preparation effect and sound
		var g = ins.owner();
		GolemCataProxy.harbingerChargePrepare(g);
		GolemCataProxy.harbingerChargeSound(g);
	}

	@Override
	public void tickCharge(ChargeHelper.Instance ins) {
		var g = ins.owner();
		// Particles spawn on every fourth tick of the counter, along the golem's current look
		// vector.
		if (g.f_19797_ % 4 == 0)
			ChargeHelper.spawnChargeParticles(g, g.m_20154_(), ParticleTypes.f_123762_);
	}

	@Override
	public int getCooldown(AbstractGolemEntity<?, ?> golem, int lv) {
		// In the final form the cooldown is halved, from 200 to 100.
		return CataArmorHelper.harbingerFinalForm(golem) ? 100 : COOLDOWN;
	}

	@Override
	public float chargeDamage(ChargeHelper.Instance ins, LivingEntity target) {
		float atk = GolemCombatHelper.getAttackDamage(ins.owner());
		// The extra term is capped at the base term. For example, attack 10 against a target with
		// 100 max health gives 11 + min(11, 5) = 16.
		return atk * 1.1f + Math.min(atk * 1.1f, target.m_21233_() * 0.05f);
	}

	@Override
	public double getMaxTargetHeight(AbstractGolemEntity<?, ?> golem, int lv) {
		return 4;
	}

	@Override
	public List<MutableComponent> getDetail(int level) {
		// The tooltip always shows 3, while maxDashFor picks 1 to 3 for each charge.
		MutableComponent dashes = Component.m_237113_(String.valueOf(MAX_DASH))
				.m_130940_(ChatFormatting.AQUA);
		return List.of(Component.m_237110_(this.getDescriptionId() + ".desc",
				ChargeHelper.chargeReduction(), dashes, CataArmorHelper.healthPct(CataArmorHelper.HALF_HEALTH)).m_130940_(ChatFormatting.GREEN));
	}

}
