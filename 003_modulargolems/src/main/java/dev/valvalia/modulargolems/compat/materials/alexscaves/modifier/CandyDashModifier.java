/*
 * Ties the candy dash goal to the golem modifier hooks. The goal is added at priority 1, and
 * damage taken during a charge is scaled down. The ChargeHelper hooks write the charging flag onto
 * the golem and play the start sound. A trail direction, stored as transient state on the golem,
 * links setDashFx and clearDashFx to onAiStep, which emits smoke behind the golem on each AI step
 * while it is set. focalPoint, chargeDamage and knockBack are static helpers for working out a
 * dash's hits.
 */
package dev.valvalia.modulargolems.compat.materials.alexscaves.modifier;

import com.github.alexmodguy.alexscaves.server.misc.ACSoundRegistry;

import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.content.modifier.special.ChargeHelper;
import dev.valvalia.modulargolems.util.SkillSound;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

/**
 * Adds the candy dash goal to golems, and gives the dash its trail, the point its hits centre on,
 * their damage and knockback, and the ChargeHelper hooks that share the goal's charging flag.
 */
public class CandyDashModifier extends GolemModifier implements ChargeHelper.Modifier {

	/**
	 * getCooldown returns this value for every golem and every level.
	 */
	public static final int COOLDOWN = 200;
	/** The hits centre this far ahead of the golem's front, and reach this far around that point. */
	public static final double FOCAL_AHEAD = 1, REACH = 2;
	/**
	 * A flat amount: it does not scale with the modifier level.
	 */
	public static final float DAMAGE = 12;
	/**
	 * A Vec3 stored under this key means the trail is on; null turns it off.
	 */
	private static final String KEY_FX = "CandyDashFx";

	public CandyDashModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterGoals(AbstractGolemEntity<?, ?> golem, int lv, BiConsumer<Integer, Goal> addGoal) {
		// The goal is created with the modifier itself, so it can reach these hooks and helpers.
		addGoal.accept(1, new CandyDashAttackGoal(golem, lv, this));
	}

	/**
	 * For example, a hit of 20 taken while charging lands as 4.
	 */
	@Override
	public void onDamaged(AbstractGolemEntity<?, ?> golem, LivingDamageEvent event, int level) {
		// Incoming damage is cut to a fifth while dashing.
		if (CandyDashAttackGoal.isCharging(golem)) event.setAmount(event.getAmount() * 0.2f);
	}

	/** Starts the dash's trail: smoke left behind the golem each tick until it is cleared. */
	public static void setDashFx(AbstractGolemEntity<?, ?> golem, Vec3 dir) {
		// dir doubles as the trail's offset: particles appear at the golem's position less dir's
		// f_82479_ and f_82481_, on the golem's own m_20186_.
		golem.setTransientState(KEY_FX, dir);
	}

	public static void clearDashFx(AbstractGolemEntity<?, ?> golem) {
		golem.setTransientState(KEY_FX, null);
	}

	@Override
	public void onAiStep(AbstractGolemEntity<?, ?> golem, int lv) {
		// Does nothing unless a Vec3 is stored and the level is a ServerLevel. Two particles are
		// emitted per call, with spread 0.2, 0.1, 0.2 and speed 0.
		if (golem.getTransientState(KEY_FX) instanceof Vec3 dir && golem.m_9236_() instanceof ServerLevel sl)
			sl.m_8767_(ParticleTypes.f_123762_, golem.m_20185_() - dir.f_82479_, golem.m_20186_(), golem.m_20189_() - dir.f_82481_, 2, 0.2, 0.1, 0.2, 0);
	}

	/** Ahead of the golem's front along the dash, at half its height. */
	public static Vec3 focalPoint(AbstractGolemEntity<?, ?> golem, Vec3 dir) {
		// The point moves along dir by half of m_20205_ plus FOCAL_AHEAD, then up by half of
		// m_20206_. With an m_20205_ of 1.4 and an m_20206_ of 2.7 that is 1.7 along dir and 1.35
		// up. A dir longer than 1 moves the point further out.
		return golem.m_20182_().m_82549_(dir.m_82490_(golem.m_20205_() / 2 + FOCAL_AHEAD)).m_82520_(0, golem.m_20206_() / 2, 0);
	}

	/** DAMAGE to an entity within REACH of the focal point, none to one beyond. */
	public static float chargeDamage(Vec3 focal, LivingEntity e) {
		// All or nothing: an entity in reach takes the full 12, and one outside takes 0.
		return e.m_20191_().m_82400_(REACH).m_82390_(focal) ? DAMAGE : 0;
	}

	/** Throws the entity away from the focal point. */
	public static void knockBack(Vec3 focal, LivingEntity e) {
		// Strength 1. Only the x and z differences are given, so height differences play no part
		// in the push.
		e.m_147240_(1, focal.f_82479_ - e.m_20185_(), focal.f_82481_ - e.m_20189_());
	}

	// ---- ChargeHelper.Modifier hooks ----

	@Override
	public void setCharging(ChargeHelper.Instance ins, boolean on) {
		// The charging state lives on the golem as a transient flag under the goal's KEY_ACTIVE
		// key, not on the Instance.
		ins.owner().setTransientFlag(CandyDashAttackGoal.KEY_ACTIVE, on);
	}

	@Override
	public void performCharge(ChargeHelper.Instance ins) {
		// Plays the charge-start sound at volume 1 and pitch 1; this hook moves nothing.
		SkillSound.playCharge(ins.owner(), ACSoundRegistry.CANDICORN_CHARGE_START.get(), 1, 1);
	}

	@Override
	public int getCooldown(AbstractGolemEntity<?, ?> golem, int lv) {
		// The same COOLDOWN for every golem and level.
		return COOLDOWN;
	}

	@Override
	public List<MutableComponent> getDetail(int v) {
		// Builds one green line from the description key plus ".desc", filled with
		// ChargeHelper.chargeReduction().
		return List.of(Component.m_237110_(getDescriptionId() + ".desc", ChargeHelper.chargeReduction()).m_130940_(ChatFormatting.GREEN));
	}
}
