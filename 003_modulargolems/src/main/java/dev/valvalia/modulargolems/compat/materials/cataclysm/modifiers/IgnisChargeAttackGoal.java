/*
 * A charge goal that dashes the golem in a straight horizontal line at a target, damaging,
 * stunning and pushing living entities it touches. start picks the target, marks the golem as
 * charging and busy, and may backstep first. When the backstep ends, tick picks up
 * pendingChargeTarget and begins the dash. Each later tick moves the golem and applies hits until
 * canContinueCharge ends the goal, and stop then clears the charge state through finishCharge.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.cataclysm_mux.GolemCataProxy;
import dev.valvalia.modulargolems.compat.materials.cataclysm.CataDispatch;
import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.entity.common.GolemFormAppearance;
import dev.valvalia.modulargolems.content.modifier.special.BaseChargeGoal;
import dev.valvalia.modulargolems.content.modifier.special.ChargeHelper;
import dev.valvalia.modulargolems.content.modifier.special.EarthquakeHelper;
import dev.valvalia.modulargolems.init.data.MGConfig;
import dev.valvalia.modulargolems.util.GolemCombatHelper;
import dev.valvalia.modulargolems.util.GolemTargetUtil;
import dev.valvalia.modulargolems.util.SkillSound;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class IgnisChargeAttackGoal extends BaseChargeGoal {

	/**
	 * Transient flag that shows a charge is running; isCharging reads it so other code can check.
	 */
	public static final String KEY_ACTIVE = "IgnisCharging";

	private final AbstractGolemEntity<?, ?> golem;

	/**
	 * start, dir and total are set in begin and give canContinueCharge the origin, heading and
	 * distance of the dash.
	 */
	private Vec3 start;
	private Vec3 dir;
	private double total;
	private int ticks;
	/**
	 * Set when there is no target at start or the golem cannot move; passed to canContinueCharge.
	 */
	private boolean blocked;

	public IgnisChargeAttackGoal(AbstractGolemEntity<?, ?> golem, int lv, ChargeHelper.Modifier mod) {
		super(mod, lv);
		this.golem = golem;
		// MOVE and LOOK keep other goals with those flags from steering the golem during the
		// charge.
		m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
	}

	public static boolean isCharging(AbstractGolemEntity<?, ?> golem) {
		return golem.isTransientFlag(KEY_ACTIVE);
	}

	@Override
	public boolean m_8036_() {
		LivingEntity t = ChargeHelper.findChargeTarget(golem, IgnisChargeModifier.MAX_RANGE);
		return canUseCharge(golem, t, IgnisChargeModifier.MIN_RANGE, IgnisChargeModifier.MAX_RANGE);
	}

	@Override
	public void m_8056_() {
		// The target is looked up again here, so it may be null even though canUse succeeded;
		// blocked then lets the goal end.
		LivingEntity target = ChargeHelper.findChargeTarget(golem, IgnisChargeModifier.MAX_RANGE);
		if (target == null) {
			blocked = true;
			return;
		}
		ticks = 0;
		blocked = false;
		// Stops pathfinding so the navigator does not fight the manual dash movement.
		golem.m_21573_().m_26573_();
		golem.setTransientFlag(KEY_ACTIVE, true);
		EarthquakeHelper.setBusy(golem, true);
		markUsed(golem);
		// If a backstep starts, begin is delayed until tick finds pendingChargeTarget.
		if (startBackstep(golem, target)) return;
		begin(target);
	}

	private void begin(LivingEntity target) {
		start = golem.m_20182_();
		// A flat unit heading, so the dash stays horizontal however high the target is.
		dir = new Vec3(target.m_20185_() - golem.m_20185_(), 0, target.m_20189_() - golem.m_20189_()).m_82541_();
		// The two extra blocks carry the dash slightly past the target.
		total = golem.m_20270_(target) + 2;
		IgnisChargeModifier.playChargeSound(golem);
		ChargeHelper.spawnChargeParticles(golem, dir, particle());
		ChargeHelper.playChargeEasterEgg(golem);
	}

	@Override
	public boolean m_8045_() {
		return canContinueCharge(golem, start, total, ticks, IgnisChargeModifier.MAX_TICKS, blocked);
	}

	@Override
	public void m_8041_() {
		finishCharge(golem, KEY_ACTIVE);
	}

	@Override
	public boolean m_183429_() {
		// Runs tick on every game tick, so ticks counts real ticks against MAX_TICKS.
		return true;
	}

	@Override
	public void m_8037_() {
		if (tickBackstep()) return;
		// A backstep has finished: the counters and flags are reset and the dash starts toward the
		// stored target.
		if (pendingChargeTarget != null) {
			LivingEntity t = pendingChargeTarget;
			pendingChargeTarget = null;
			ticks = 0;
			EarthquakeHelper.setBusy(golem, true);
			golem.setTransientFlag(KEY_ACTIVE, true);
			begin(t);
			return;
		}
		ticks++;
		if (ticks % 4 == 0) ChargeHelper.spawnChargeParticles(golem, dir, particle());
		// If the golem cannot move it is marked blocked and no damage is applied this tick.
		if (!ChargeHelper.moveOneTick(golem, dir)) {
			blocked = true;
			return;
		}
		float atk = (float) golem.m_21133_(Attributes.f_22281_);
		// Blue Ignis multiplies attack by 4/3.
		if (CataDispatch.ignisBlue(golem)) atk *= 4f / 3f;
		// Hits anything touching the golem's box grown by 0.5 on every side.
		AABB aabb = golem.m_20191_().m_82400_(0.5);
		for (LivingEntity e : golem.m_9236_().m_45976_(LivingEntity.class, aabb)) {
			if (!GolemTargetUtil.canTarget(golem, e)) continue;
			// Attack 20 against a 100-health target gives 22 + 5 = 27; with both armor bonuses at
			// 0.25, the bonus is 1.5 and the damage 40.5.
			float dmg = atk * 1.1f + e.m_21233_() * 0.05f;
			float bonus = 1;
			if (CataArmorHelper.monstrosityChest(golem)) bonus += MGConfig.COMMON.monstrosityChargeBonus.get().floatValue();
			if (CataArmorHelper.ignisLegs(golem)) bonus += MGConfig.COMMON.flameStrikeArmorBonus.get().floatValue();
			DamageSource src = golem.m_269291_().m_269333_(golem);
			// hurt reports whether the damage landed; the shield break and stun below still apply
			// when it did not.
			boolean hit = e.m_6469_(src, dmg * bonus);
			GolemCombatHelper.breakShield(golem, e, src);
			GolemCataProxy.inflictStun(golem, e, IgnisChargeModifier.stunTicks(golem));
			// Knockback and the hit sound happen only on a landed hit.
			if (hit) {
				ChargeHelper.pushChargeTarget(golem, e, dir);
				SkillSound.playChargeOnly(golem, SoundEvents.f_11668_, 1.5f, 0.8f + golem.m_217043_().m_188501_() * 0.1f);
			}
		}
	}

	/**
	 * Chooses between two particle types depending on whether the golem shows its final form.
	 */
	private ParticleOptions particle() {
		return GolemFormAppearance.visualFinal(golem, CataDispatch.ignisBlue(golem), CataArmorHelper.TWO_THIRDS)
			? ParticleTypes.f_123745_ : ParticleTypes.f_123744_;
	}

}
