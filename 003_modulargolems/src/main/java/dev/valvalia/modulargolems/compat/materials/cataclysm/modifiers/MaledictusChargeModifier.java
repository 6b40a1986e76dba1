/*
 * Gives a golem a charging dash attack: it registers a MaledictusChargeAttackGoal that runs the
 * dash, and supplies the charge hooks that ChargeHelper calls on this modifier. When a charge
 * starts, performCharge plays the soul ring, roar and sound once, and tickCharge repeats the soul
 * ring and afterimage. While the charge flag is set, incoming damage is cut. Charge damage scales
 * with the golem's attack, and the cooldown is halved when CataArmorHelper.maledictusLegs holds.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.cataclysm_mux.GolemCataProxy;
import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.content.modifier.special.ChargeHelper;
import dev.valvalia.modulargolems.init.GolemParticles;
import dev.valvalia.modulargolems.util.GolemCombatHelper;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

public class MaledictusChargeModifier extends GolemModifier implements ChargeHelper.Modifier {

	public static final int COOLDOWN = 200;
	public static final int MAX_TICKS = 60;
	public static final double MAX_RANGE = 16;
	public static final int MIN_RANGE = 0;
	public static final int MAX_DASH = 3;

	public MaledictusChargeModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> entity, int lv, BiConsumer<Integer, Goal> addGoal) {
		// Priority 1 puts the charge ahead of the halberd fan goal, which registers at 5, since
		// the goal selector favours lower numbers.
		addGoal.accept(1, new MaledictusChargeAttackGoal(entity, lv, this));
	}

	@Override
	public void onDamaged(AbstractGolemEntity<?, ?> entity, LivingDamageEvent event, int level) {
		// The golem takes only 20% of the damage while charging, so a 30 hit lands as 6.
		if (MaledictusChargeAttackGoal.isCharging(entity)) event.setAmount(event.getAmount() * 0.2f);
	}

	@Override
	public void setCharging(ChargeHelper.Instance ins, boolean on) {
		// Writes the transient KEY_ACTIVE flag on the owner, so the flag follows the charge going
		// on and off.
		ins.owner().setTransientFlag(MaledictusChargeAttackGoal.KEY_ACTIVE, on);
	}

	@Override
	public void performCharge(ChargeHelper.Instance ins) {
		var golem = ins.owner();
		GolemCataProxy.summonSoulRing(golem);
		GolemCataProxy.maledictusShortRoar(golem);
		GolemCataProxy.maledictusChargeSound(golem);
	}

	@Override
	public void tickCharge(ChargeHelper.Instance ins) {
		var golem = ins.owner();
		GolemCataProxy.summonSoulRing(golem);
		GolemParticles.spawnAfterimage(golem);
	}

	@Override
	public ParticleOptions getChargeParticle() {
		return ParticleTypes.f_123746_;
	}

	@Override
	public float chargeDamage(ChargeHelper.Instance ins, LivingEntity target) {
		float atk = GolemCombatHelper.getAttackDamage(ins.owner());
		// The bonus part is capped at the base part, so a charge never deals more than 2.2x
		// attack. With atk 20 and target.m_21233_() at 100, the result is 22 + min(22, 5) = 27.
		return atk * 1.1f + Math.min(atk * 1.1f, target.m_21233_() * 0.05f);
	}

	public static int cooldown(AbstractGolemEntity<?, ?> golem) {
		// Kept static so callers holding only the golem can read the cooldown: 100 ticks with
		// maledictusLegs, otherwise COOLDOWN (200).
		return CataArmorHelper.maledictusLegs(golem) ? 100 : COOLDOWN;
	}

	@Override
	public int getCooldown(AbstractGolemEntity<?, ?> golem, int lv) {
		return cooldown(golem);
	}

	@Override
	public List<MutableComponent> getDetail(int level) {
		// MAX_DASH is turned into a text literal so it can be coloured aqua inside the green
		// description, next to the charge reduction value.
		var dashes = Component.m_237113_("" + MAX_DASH).m_130940_(ChatFormatting.AQUA);
		return List.of(Component.m_237110_(getDescriptionId() + ".desc",
				ChargeHelper.chargeReduction(), dashes
		).m_130940_(ChatFormatting.GREEN));
	}

}
