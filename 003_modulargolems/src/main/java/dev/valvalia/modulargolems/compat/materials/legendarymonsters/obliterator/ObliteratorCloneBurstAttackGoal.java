/*
 * Runs a straight-line charge toward a nearby target for golems in obliterator phase two. On start
 * it stops navigation, sets the KEY_ACTIVE transient flag and the earthquake busy marker, and
 * marks the cooldown used. It then records the start point, a flat direction and a travel length,
 * and spawns a clone burst. Each tick turns the golem along the charge direction, moves it one
 * step and checks for hits. Stopping finishes the clone burst and clears the charge state through
 * the base class. The modifier reads KEY_ACTIVE to change damage taken during the charge.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.obliterator;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMProxy;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor.LMArmorHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BaseChargeGoal;
import dev.valvalia.modulargolems.content.modifier.special.ChargeHelper;
import dev.valvalia.modulargolems.content.modifier.special.EarthquakeHelper;
import dev.valvalia.modulargolems.util.SkillSound;

import java.util.EnumSet;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

public class ObliteratorCloneBurstAttackGoal extends BaseChargeGoal {

	/**
	 * Transient flag that marks an active charge; isCharging reads it.
	 */
	public static final String KEY_ACTIVE = "ObliteratorCloneBurstCharging";

	private final AbstractGolemEntity<?, ?> golem;

	private Vec3 start;
	private Vec3 dir;
	private double total;
	private int ticks;
	/**
	 * Set when no target is found or a move step fails, then passed to the continue check.
	 */
	private boolean blocked;

	public ObliteratorCloneBurstAttackGoal(AbstractGolemEntity<?, ?> golem, int lv, ChargeHelper.Modifier mod) {
		super(mod, lv);
		this.golem = golem;
		this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
	}

	public static boolean isCharging(AbstractGolemEntity<?, ?> golem) {
		return golem.isTransientFlag(KEY_ACTIVE);
	}

	public boolean m_8036_() {
		// Outside phase two the charge is never offered.
		if (!LMArmorHelper.obliteratorPhaseTwo(this.golem)) {
			return false;
		}
		var target = ChargeHelper.findChargeTarget(this.golem, ObliteratorCloneBurstModifier.MAX_RANGE);
		return this.canUseCharge(this.golem, target, ObliteratorCloneBurstModifier.MIN_RANGE, ObliteratorCloneBurstModifier.MAX_RANGE);
	}

	@Override
	public void m_8056_() {
		var target = ChargeHelper.findChargeTarget(this.golem, ObliteratorCloneBurstModifier.MAX_RANGE);
		// The target can vanish between the use check and start; start then sets nothing else up
		// and only marks the charge blocked.
		if (target == null) {
			this.blocked = true;
			return;
		}
		this.ticks = 0;
		this.blocked = false;
		this.golem.m_21573_().m_26573_();
		this.golem.setTransientFlag(KEY_ACTIVE, true);
		EarthquakeHelper.setBusy(this.golem, true);
		this.markUsed(this.golem);
		this.begin(target);
	}

	private void begin(LivingEntity target) {
		this.start = this.golem.m_20182_();
		// The Y component is zeroed, so the charge stays level, and the vector is normalised to
		// unit length.
		this.dir = new Vec3(target.m_20185_() - this.golem.m_20185_(), 0, target.m_20189_() - this.golem.m_20189_()).m_82541_();
		// The travel length is the distance to the target plus 2, so the charge runs past the
		// target's position; the continue check measures it from start.
		this.total = this.golem.m_20270_(target) + 2;
		LMProxy.spawnCloneBurst(this.golem, target, this.lv);
		ChargeHelper.playChargeEasterEgg(this.golem);
	}

	@Override
	public boolean m_8045_() {
		return this.canContinueCharge(this.golem, this.start, this.total, this.ticks, ChargeHelper.MAX_TICKS, this.blocked);
	}

	@Override
	public void m_8041_() {
		LMProxy.cloneBurstFinish(this.golem, this.lv);
		this.finishCharge(this.golem, KEY_ACTIVE);
	}

	@Override
	public boolean m_183429_() {
		return true;
	}

	@Override
	public void m_8037_() {
		if (this.tickBackstep()) return;
		// A target queued by the base class starts a fresh charge toward it: ticks reset, the
		// flags are set again, and no movement happens on this tick.
		if (this.pendingChargeTarget != null) {
			var t = this.pendingChargeTarget;
			this.pendingChargeTarget = null;
			this.ticks = 0;
			EarthquakeHelper.setBusy(this.golem, true);
			this.golem.setTransientFlag(KEY_ACTIVE, true);
			this.begin(t);
			return;
		}
		this.ticks++;
		// The constant converts radians to degrees; body, head and rotation yaw are all set so the
		// golem faces along the charge.
		float yaw = (float) (Mth.m_14136_(-this.dir.f_82479_, this.dir.f_82481_) * 57.2957763671875D);
		this.golem.m_146922_(yaw);
		this.golem.f_20883_ = yaw;
		this.golem.f_20885_ = yaw;

		// A failed step marks the charge blocked and skips the hit check for this tick.
		if (!ChargeHelper.moveOneTick(this.golem, this.dir)) {
			this.blocked = true;
			return;
		}
		// The charge-hit sound plays only when the hit call returns true.
		if (LMProxy.cloneBurstChargeHit(this.golem, this.lv, this.dir)) {
			SkillSound.playChargeHit(this.golem);
		}
	}
}
