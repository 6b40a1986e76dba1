/*
 * Golem modifier that adds BigRigChargeAttackGoal to each golem carrying it and also serves as the
 * ChargeHelper.Modifier that supplies particles, sounds, damage and cooldown for a charge
 * instance. It cuts incoming damage while the golem's KEY_ACTIVE flag is set. That flag is shared
 * with the goal, so the reduction covers charges from either source. Its range and tick constants
 * bound the goal's charge.
 */
package dev.valvalia.modulargolems.compat.materials.create.modifier;

import com.simibubi.create.AllSoundEvents;

import dev.valvalia.modulargolems.compat.materials.create.CreateCompatRegistry;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.content.modifier.special.ChargeHelper;
import dev.valvalia.modulargolems.init.registrate.GolemTypes;
import dev.valvalia.modulargolems.util.GolemCombatHelper;
import dev.valvalia.modulargolems.util.SkillSound;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

public class BigRigChargeModifier extends GolemModifier implements ChargeHelper.Modifier {

	/**
	 * Reduced to 100 by calcCooldown under the mobile or force effect.
	 */
	public static final int COOLDOWN = 200;
	public static final int MAX_TICKS = 60;
	public static final double MAX_RANGE = 16;
	public static final double MIN_RANGE = 0;

	public BigRigChargeModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> golem, int lv, BiConsumer<Integer, Goal> addGoal) {
		// Added at priority 1, with this instance passed as the goal's ChargeHelper.Modifier.
		addGoal.accept(1, new BigRigChargeAttackGoal(golem, lv, this));
	}

	@Override
	// Incoming damage is cut to a fifth while charging.
	public void onDamaged(AbstractGolemEntity<?, ?> golem, LivingDamageEvent event, int level) {
		if (BigRigChargeAttackGoal.isCharging(golem)) {
			// Example: 10 incoming damage becomes 2.
			event.setAmount(event.getAmount() * 0.2f);
		}
	}

	// ---- ChargeHelper.Modifier hooks ----

	@Override
	public void setCharging(ChargeHelper.Instance ins, boolean on) {
		// Uses the goal's flag, so onDamaged also reduces damage during ChargeHelper-driven
		// charges.
		ins.owner().setTransientFlag(BigRigChargeAttackGoal.KEY_ACTIVE, on);
	}

	@Override
	public ParticleOptions getChargeParticle() {
		return ParticleTypes.f_123796_;
	}

	@Override
	public boolean hasChargeParticle() {
		return true;
	}

	@Override
	public boolean hasChargeSmoke() {
		return true;
	}

	@Override
	public void performCharge(ChargeHelper.Instance ins) {
		// Roar followed by the train whistle when the charge fires.
		var owner = ins.owner();
		SkillSound.playChargeOnly(owner, SoundEvents.f_12057_, 1, 0.6f);
		SkillSound.playCharge(owner, AllSoundEvents.WHISTLE_TRAIN.getMainEvent(), 1, 1f);
	}

	@Override
	public float chargeDamage(ChargeHelper.Instance ins, LivingEntity target) {
		// Size gains from a rider: a golem from m_6688_ adds its own size; a Player adds 2.5;
		// otherwise a golem from m_20202_ adds its size and replaces the speed with its own.
		// Example: attack 8, size 1 plus 2.5 for a player, speed 0.25 gives 7.
		float base = GolemCombatHelper.getAttackDamage(ins.owner());
		float scale = (float) ins.owner().m_21133_(GolemTypes.GOLEM_SIZE.get());
		float move = (float) ins.owner().m_21133_(Attributes.f_22279_);
		if (ins.owner().m_6688_() instanceof AbstractGolemEntity<?, ?> rider) {
			scale = (float) (scale + rider.m_21133_(GolemTypes.GOLEM_SIZE.get()));
		} else if (ins.owner().m_6688_() instanceof Player) {
			scale += 2.5f;
		} else if (ins.owner().m_20202_() instanceof AbstractGolemEntity<?, ?> rider) {
			scale = (float) (scale + rider.m_21133_(GolemTypes.GOLEM_SIZE.get()));
			move = (float) rider.m_21133_(Attributes.f_22279_);
		}
		return base * scale * move;
	}

	@Override
	public int getCooldown(ChargeHelper.Instance ins) {
		// Both overloads share calcCooldown, so the level never changes the cooldown.
		return calcCooldown(ins.owner());
	}

	@Override
	public int getCooldown(AbstractGolemEntity<?, ?> golem, int lv) {
		return calcCooldown(golem);
	}

	private int calcCooldown(AbstractGolemEntity<?, ?> golem) {
		// Halved cooldown while the golem has the mobile or force effect.
		if (golem.m_21023_(CreateCompatRegistry.EFF_MOBILE.get()) || golem.m_21023_(CreateCompatRegistry.EFF_FORCE.get())) {
			return COOLDOWN / 2;
		}
		return COOLDOWN;
	}

	@Override
	public List<MutableComponent> getDetail(int v) {
		// A single green line whose description takes ChargeHelper.chargeReduction() as its
		// argument; v is not read.
		return List.of(Component.m_237110_(getDescriptionId() + ".desc", ChargeHelper.chargeReduction()).m_130940_(ChatFormatting.GREEN));
	}
}
