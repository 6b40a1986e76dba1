/*
 * Charge attack skill that plugs its hooks into ChargeHelper and registers its own charge goal at
 * priority 1. While the golem charges, the charging state is stored as a transient flag on the
 * golem, and incoming damage is cut to a fifth whenever the goal reports that the golem is
 * charging. During the charge, ChargeHelper calls back here for the burst sound, the windup
 * particles, the damage for each touched target and a stun on touch. The cooldown is a fixed 200
 * ticks at every level.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import com.github.L_Ender.cataclysm.init.ModSounds;

import dev.valvalia.cataclysm_mux.GolemCataProxy;
import dev.valvalia.modulargolems.compat.materials.cataclysm.CataDispatch;
import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.content.modifier.special.ChargeHelper;
import dev.valvalia.modulargolems.init.data.MGConfig;
import dev.valvalia.modulargolems.util.GolemCombatHelper;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

/**
 * Flame Strike: a charge attack driven by {@link ChargeHelper} that stuns every target it touches. Damage scales
 * with the golem's attack and the target's max health.
 */
public class IgnisChargeModifier extends GolemModifier implements ChargeHelper.Modifier {

	/**
	 * COOLDOWN is what getCooldown returns, whatever the level.
	 */
	public static final int COOLDOWN = 200, MAX_TICKS = 60;
	public static final double MAX_RANGE = 16;
	public static final int MIN_RANGE = 0;
	public static final int STUN_TICKS = 80, STUN_TICKS_FINAL = 100;

	/**
	 * Chooses the stun length per touch: 80 ticks normally, or 100 when ignisFinalForm holds for
	 * the golem at the moment of contact.
	 */
	public static int stunTicks(AbstractGolemEntity<?, ?> golem) {
		return CataArmorHelper.ignisFinalForm(golem) ? STUN_TICKS_FINAL : STUN_TICKS;
	}

	public IgnisChargeModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	// ---- own cooldown ----
	@Override
	public int getCooldown(AbstractGolemEntity<?, ?> golem, int lv) {
		// The level is ignored, so upgrading the modifier never shortens the cooldown.
		return COOLDOWN;
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> entity, int lv, BiConsumer<Integer, Goal> addGoal) {
		// Passing this instance lets the goal route its ChargeHelper callbacks back to the hooks
		// below.
		addGoal.accept(1, new IgnisChargeAttackGoal(entity, lv, this));
	}

	/**
	 * For example, a 10-damage hit taken mid-charge is reduced to 2 before it is applied.
	 */
	@Override
	public void onDamaged(AbstractGolemEntity<?, ?> entity, LivingDamageEvent event, int level) {
		// takes only 20% damage while charging
		if (IgnisChargeAttackGoal.isCharging(entity)) event.setAmount(event.getAmount() * 0.2f);
	}

	// ---- ChargeHelper.Modifier hooks ----
	@Override
	public void setCharging(ChargeHelper.Instance ins, boolean on) {
		// The state lives on the golem under the goal's key rather than in this object.
		ins.owner().setTransientFlag(IgnisChargeAttackGoal.KEY_ACTIVE, on);
	}

	public static void playChargeSound(LivingEntity user) {
		// A null player means no listener is excluded, so every nearby player hears the burst at
		// volume 1 and pitch 1, from the user's position.
		user.m_9236_().m_6263_(null, user.m_20185_(), user.m_20186_(), user.m_20189_(), ModSounds.FLAME_BURST.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
	}

	// charge sound
	@Override
	public void performCharge(ChargeHelper.Instance ins) {
		playChargeSound(ins.owner());
	}

	// windup particles
	@Override
	public ParticleOptions getChargeParticle() {
		return ParticleTypes.f_123744_;
	}

	@Override
	public boolean hasChargeParticle() {
		return true;
	}

	/**
	 * Damage comes from the golem's attack, plus 5% of the target's max health, with optional blue
	 * and leg-armor boosts. For example, attack 30 with blue gives 40; 40 × 1.1 + 200 max health ×
	 * 0.05 = 54; with the legs and a configured bonus of 0.25 the result is 67.5.
	 */
	@Override
	public float chargeDamage(ChargeHelper.Instance ins, LivingEntity target) {
		float atk = GolemCombatHelper.getAttackDamage(ins.owner());
		if (CataDispatch.ignisBlue(ins.owner())) atk *= 4f / 3f;
		float dmg = atk * 1.1F + target.m_21233_() * 0.05F;
		if (CataArmorHelper.ignisLegs(ins.owner())) dmg *= 1F + MGConfig.COMMON.flameStrikeArmorBonus.get().floatValue();
		return dmg;
	}

	@Override
	public void onChargeTouch(ChargeHelper.Instance ins, LivingEntity target) {
		// Stun ticks are recomputed on each touch, so a form change during the charge takes effect
		// immediately.
		GolemCataProxy.inflictStun(ins.owner(), target, stunTicks(ins.owner()));
	}

	@Override
	public List<MutableComponent> getDetail(int v) {
		// The description's placeholders are filled in this order: ChargeHelper's charge
		// reduction, the two-thirds health percentage and the number 1.
		return List.of(Component.m_237110_(getDescriptionId() + ".desc",
				ChargeHelper.chargeReduction(), CataArmorHelper.healthPct(CataArmorHelper.TWO_THIRDS), CataArmorHelper.number(1)
		).m_130940_(ChatFormatting.GREEN));
	}

}
