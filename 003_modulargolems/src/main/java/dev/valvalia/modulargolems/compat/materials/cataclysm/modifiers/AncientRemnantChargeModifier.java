/*
 * A golem modifier that registers the remnant charge goal at priority 1 and cuts damage taken to
 * 20% while that goal's flag is set. It also feeds charge effects and damage to ChargeHelper
 * through its Modifier callbacks. Other skills, the leap and the sandstorm, call
 * addChargeReduction to bank ticks in persistent data. onAiStep drains that bank and pulls forward
 * a running cooldown stored under the "<id>:timestamp" key.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.cataclysm_mux.GolemCataProxy;
import dev.valvalia.modulargolems.compat.materials.cataclysm.CataCompatRegistry;
import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.content.modifier.special.ChargeHelper;
import dev.valvalia.modulargolems.init.data.MGLangData;
import dev.valvalia.modulargolems.util.GolemCombatHelper;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

public class AncientRemnantChargeModifier extends GolemModifier implements ChargeHelper.Modifier {

	/**
	 * Each call adds 80 ticks, so two calls before the next AI step bank 160.
	 */
	public static void addChargeReduction(AbstractGolemEntity<?, ?> golem) {
		CompoundTag data = golem.getPersistentData();
		data.m_128405_(KEY_REDUCTION, data.m_128451_(KEY_REDUCTION) + CHARGE_REDUCTION_TICKS);
	}

	/**
	 * Reads and zeroes the bank in one go; a missing key reads as 0, so nothing is written then.
	 */
	public static int takeChargeReduction(AbstractGolemEntity<?, ?> golem) {
		var data = golem.getPersistentData();
		int val = data.m_128451_(KEY_REDUCTION);
		if (val != 0) {
			data.m_128405_(KEY_REDUCTION, 0);
		}
		return val;
	}

	@Override
	public void onAiStep(AbstractGolemEntity<?, ?> golem, int level) {
		if (golem.m_9236_().m_5776_())
			return;
		// The bank is emptied even when no cooldown is running, so unused reduction is discarded
		// rather than kept.
		int reduction = takeChargeReduction(golem);
		if (reduction <= 0) return;
		CompoundTag data = golem.getPersistentData();
		String key = getID() + ":timestamp";
		// Without a timestamp the skill has never been used, so there is nothing to shorten.
		if (!data.m_128441_(key)) return;
		long stamp = data.m_128454_(key);
		long now = golem.m_9236_().m_46467_();
		int cd = getCooldown(golem, level);
		long readyAt = stamp + cd;
		// pull a running cooldown forward by the stored reduction, but never past the current tick
		if (stamp <= now && readyAt > now) {
			// Example: stamp 1000, cooldown 400, now 1200, reduction 80. readyAt is 1400 and
			// max(1200, 1320) is 1320, so the stamp becomes 920. With a reduction of 300 the max
			// clamps to 1200, so the skill is ready now.
			data.m_128356_(key, Math.max(now, readyAt - reduction) - cd);
		}
	}

	@Override
	public int getCooldown(AbstractGolemEntity<?, ?> golem, int lv) {
		// The fast-skill armor check halves the cooldown from 400 to 200 ticks.
		return CataArmorHelper.ancientFastSkill(golem) ? 200 : COOLDOWN;
	}

	/**
	 * MAX_TICKS, MAX_RANGE and MIN_RANGE bound AncientRemnantChargeAttackGoal's dash and its
	 * target search.
	 */
	public static final int COOLDOWN = 400, MAX_TICKS = 60;
	public static final double MAX_RANGE = 16;
	public static final int MIN_RANGE = 0;
	public static final int CHARGE_REDUCTION_TICKS = 80;

	private static final String KEY_REDUCTION = "AncientChargeReduction";

	public AncientRemnantChargeModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> entity, int lv, BiConsumer<Integer, Goal> addGoal) {
		addGoal.accept(1, new AncientRemnantChargeAttackGoal(entity, lv, this));
	}

	@Override
	public void onDamaged(AbstractGolemEntity<?, ?> entity, LivingDamageEvent event, int level) {
		if (AncientRemnantChargeAttackGoal.isCharging(entity)) {
			event.setAmount(event.getAmount() * 0.2f);
		}
	}

	@Override
	public void setCharging(ChargeHelper.Instance ins, boolean on) {
		ins.owner().setTransientFlag(AncientRemnantChargeAttackGoal.KEY_ACTIVE, on);
	}

	@Override
	public void performCharge(ChargeHelper.Instance ins) {
		var golem = ins.owner();
		GolemCataProxy.remnantRoarParticle(golem, 1f, 0f, golem.m_20206_() * 0.5f);
		GolemCataProxy.remnantChargeSound(golem);
	}

	@Override
	public void tickCharge(ChargeHelper.Instance ins) {
		var golem = ins.owner();
		// Uses the golem's own tick count, so roar particles and step sounds play on every third
		// world tick of the charge.
		if (golem.f_19797_ % 3 == 0) {
			GolemCataProxy.remnantRoarParticle(golem, 1f, 0f, golem.m_20206_() * 0.5f);
			GolemCataProxy.remnantChargeStep(golem);
		}
	}

	@Override
	public float chargeDamage(ChargeHelper.Instance ins, LivingEntity target) {
		float atk = GolemCombatHelper.getAttackDamage(ins.owner());
		// Same formula as the goal's inline damage, but scaled by the legs multiplier rather than
		// the monstrosity bonus.
		return (atk * 2 + Math.min(atk * 2, target.m_21233_() * 0.1f))
				* CataArmorHelper.ancientLegsDamageMult(ins.owner());
	}

	@Override
	public List<MutableComponent> getDetail(int v) {
		// The second tooltip line lists the leap, sandstorm and stomp skills alongside the number
		// 4.
		return List.of(Component.m_237110_(getDescriptionId() + ".desc",
				ChargeHelper.chargeReduction(),
				CataArmorHelper.healthPct(CataArmorHelper.HALF_HEALTH)
		).m_130940_(ChatFormatting.GREEN), MGLangData.SKILL_CD_REDUCTION.get(
				CataArmorHelper.skillList(
						CataCompatRegistry.ANCIENT_REMNANT_LEAP.get(),
						CataCompatRegistry.SANDSTORM.get(),
						CataCompatRegistry.ANCIENT_REMNANT_STOMP.get()
				),
				CataArmorHelper.number(4)
		).m_130940_(ChatFormatting.GREEN));
	}

}
