/*
 * Runs a spinning charge in a straight line toward a target and strikes every targetable living
 * entity the golem touches on the way. Starting it finds a target and sets the busy and KEY_ACTIVE
 * flags. It then either starts a backstep windup or calls begin at once. After a windup, tick
 * takes the pending target and calls begin. begin fixes the start point, the flat direction and
 * the total distance that the continue check measures. Each later tick moves one step, turns the
 * body by the accumulated spin and deals melee damage.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.cataclysm_mux.GolemCataProxy;
import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BaseChargeGoal;
import dev.valvalia.modulargolems.content.modifier.special.ChargeHelper;
import dev.valvalia.modulargolems.content.modifier.special.EarthquakeHelper;
import dev.valvalia.modulargolems.init.data.MGConfig;
import dev.valvalia.modulargolems.util.GolemCombatHelper;
import dev.valvalia.modulargolems.util.GolemTargetUtil;
import dev.valvalia.modulargolems.util.SkillSound;

import java.util.EnumSet;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ScyllaSpinChargeAttackGoal extends BaseChargeGoal {

	/**
	 * Transient flag held while the charge runs; isCharging and the modifier's damage reduction
	 * both read it.
	 */
	public static final String KEY_ACTIVE = "ScyllaSpinCharging";

	private final AbstractGolemEntity<?, ?> golem;

	private Vec3 start;
	private Vec3 dir;
	private double total;
	private int ticks;
	/**
	 * Set when no target is found at start or when a step fails, and handed to the continue check.
	 */
	private boolean blocked;

	// spin driver state: accumulated spin added onto the direction of travel
	private float spinYaw;

	public ScyllaSpinChargeAttackGoal(AbstractGolemEntity<?, ?> golem, int lv, ChargeHelper.Modifier mod) {
		super(mod, lv);
		this.golem = golem;
		// Claims the move and look flags so other goals that use them cannot steer the golem
		// during the spin.
		this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
	}

	public static boolean isCharging(AbstractGolemEntity<?, ?> golem) {
		return golem.isTransientFlag(KEY_ACTIVE);
	}

	@Override
	public boolean m_8036_() {
		return canUseCharge(golem, ChargeHelper.findChargeTarget(golem, ScyllaSpinChargeModifier.MAX_RANGE),
				ScyllaSpinChargeModifier.MIN_RANGE, ScyllaSpinChargeModifier.MAX_RANGE);
	}

	@Override
	public void m_8056_() {
		// The target is searched again here, so it can be null if it left range since the start
		// check. Then only blocked is set and no flags are touched.
		LivingEntity target = ChargeHelper.findChargeTarget(golem, ScyllaSpinChargeModifier.MAX_RANGE);
		if (target == null) {
			blocked = true;
			return;
		}
		ticks = 0;
		blocked = false;
		spinYaw = 0;
		golem.m_21573_().m_26573_();
		golem.setTransientFlag(KEY_ACTIVE, true);
		EarthquakeHelper.setBusy(golem, true);
		markUsed(golem);
		// optional backward windup, then begin the charge in tick()
		if (startBackstep(golem, target)) return;
		begin(target);
	}

	private void begin(LivingEntity target) {
		start = golem.m_20182_();
		// Horizontal unit vector toward the target, with y zeroed so the charge stays level; a
		// target 3 east and 4 south gives (0.6, 0, 0.8).
		dir = new Vec3(target.m_20185_() - golem.m_20185_(), 0, target.m_20189_() - golem.m_20189_()).m_82541_();
		// The run is two blocks longer than the gap to the target, so the golem carries through
		// past it; at 10 blocks away the total is 12.
		total = golem.m_20270_(target) + 2.0F;
		GolemCataProxy.scyllaStormParticles(golem);
		GolemCataProxy.scyllaSpinSound(golem);
		ChargeHelper.playChargeEasterEgg(golem);
	}

	@Override
	public boolean m_8045_() {
		// Start point, total length, elapsed ticks against MAX_TICKS (60) and the blocked flag all
		// decide whether the charge goes on.
		return canContinueCharge(golem, start, total, ticks, ScyllaSpinChargeModifier.MAX_TICKS, blocked);
	}

	@Override
	public void m_8041_() {
		finishCharge(golem, KEY_ACTIVE);
	}

	@Override
	public boolean m_183429_() {
		return true;
	}

	@Override
	public void m_8037_() {
		// While the backstep windup runs, nothing else happens this tick.
		if (tickBackstep()) return;
		// The pending target is consumed once. The tick count restarts and the busy and charging
		// flags are set again before begin, so the first step comes on the next tick.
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
		// swirling storm mist around the armored body while it charges
		if (ticks % 2 == 0) GolemCataProxy.scyllaStormParticles(golem);
		// A spin pulse plays every 11 ticks of the charge: on ticks 11, 22, 33 and so on.
		if (ticks % ScyllaSpinChargeModifier.SWING_INTERVAL == 0) {
			GolemCataProxy.scyllaSwingParticle(golem, golem.m_6134_() * 2);
			GolemCataProxy.scyllaSpin(golem);
			GolemCataProxy.scyllaSpinSound(golem);
			GolemCataProxy.screenShake(golem, 20);
		}
		// A failed step marks the charge blocked and skips the spin and the damage for this tick.
		if (!ChargeHelper.moveOneTick(golem, dir)) {
			blocked = true;
			return;
		}
		// spin by SPIN_SPEED degrees per tick around the direction of travel
		float prevSpin = spinYaw;
		// Wraps at 360 degrees: 24 ticks at 15 degrees bring it back to 0.
		spinYaw = (spinYaw + ScyllaSpinChargeModifier.SPIN_SPEED) % 360;
		// Degrees of the travel direction, atan2(-x, z) times 180/pi; for dir (0, 0, 1) this is 0.
		float baseYaw = (float) (Mth.m_14136_(-dir.f_82479_, dir.f_82481_) * 57.2957763671875);
		// The older yaw fields get baseYaw plus the previous spin and the current fields the new
		// spin, so the turn between two ticks is exactly SPIN_SPEED.
		golem.f_20884_ = baseYaw + prevSpin;
		golem.f_20883_ = baseYaw + spinYaw;
		golem.m_146922_(golem.f_20883_);
		golem.f_19859_ = golem.f_20884_;
		golem.f_20885_ = golem.f_20883_;
		golem.f_20886_ = golem.f_20884_;
		float atk = (float) golem.m_21133_(Attributes.f_22281_);
		AABB aabb = golem.m_20191_().m_82400_(0.5);
		for (LivingEntity e : golem.m_9236_().m_45976_(LivingEntity.class, aabb)) {
			if (!GolemTargetUtil.canTarget(golem, e)) continue;
			// Attack plus 5% of the target's max health, with that bonus capped at the attack
			// value. With attack 20, a 100-health target takes 25 and a 1000-health target takes
			// 40.
			float dmg = atk + Math.min(atk, e.m_21233_() * 0.05F);
			float bonus = 1;
			// Monstrosity chest armor adds the configured bonus to the multiplier; a bonus of 0.5
			// gives 1.5 times the damage.
			if (CataArmorHelper.monstrosityChest(golem))
				bonus += MGConfig.COMMON.monstrosityChargeBonus.get().floatValue();
			boolean chargeHit = GolemCombatHelper.meleeHit(golem, e, golem.m_269291_().m_269333_(golem), dmg * bonus);
			// Push and hit sound happen only when meleeHit reports a landed hit.
			if (chargeHit) {
				ChargeHelper.pushChargeTarget(golem, e, dir);
				SkillSound.playChargeHit(golem);
			}
		}
	}
}
