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

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class HarbingerChargeAttackGoal extends BaseChargeGoal {

	public static final String KEY_ACTIVE = "HarbingerCharging";

	private final AbstractGolemEntity<?, ?> golem;

	private Vec3 start, dir;
	private double total;
	private int ticks;
	private boolean blocked;
	// number of dashes per charge: 3 with the Harbinger chestplate, otherwise see maxDashFor
	private int dashDone;
	private int maxDash;
	private boolean awaitingLanding;   // jumping to a new target — wait until it lands
	private int awaitTicks;
	private boolean pendingLaunch;     // launch prep belongs to the actual dash, not the jump

	public static int maxDashFor(AbstractGolemEntity<?, ?> golem) {
		if (CataArmorHelper.harbingerChest(golem)) return 3;
		// Above 0.5 this ratio gives a single dash. For example, 0.4 draws a random float: 2
		// dashes with 75% chance, otherwise 3.
		float ratio = golem.m_21223_() / golem.m_21233_();
		if (ratio > 0.5f) return 1;
		return golem.m_217043_().m_188501_() < 0.75f ? 2 : 3;  // at or below half: 2 dashes, sometimes 3
	}

	public HarbingerChargeAttackGoal(AbstractGolemEntity<?, ?> golem, int lv, ChargeHelper.Modifier mod) {
		super(mod, lv);
		this.golem = golem;
		this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
	}

	public static boolean isCharging(AbstractGolemEntity<?, ?> golem) {
		return golem.isTransientFlag(KEY_ACTIVE);
	}

	@Override
	public boolean m_8036_() {
		return canUseCharge(golem, ChargeHelper.findChargeTarget(golem, HarbingerChargeModifier.MAX_RANGE), HarbingerChargeModifier.MIN_RANGE, HarbingerChargeModifier.MAX_RANGE);
	}

	@Override
	public void m_8056_() {
		ticks = 0;
		blocked = false;
		dashDone = 0;
		awaitingLanding = false;
		awaitTicks = 0;
		// The dash count is rolled once per run, so health changes mid-charge do not alter it.
		maxDash = maxDashFor(golem);
		golem.m_21573_().m_26573_();
		golem.setTransientFlag(KEY_ACTIVE, true);
		EarthquakeHelper.setBusy(golem, true);
		markUsed(golem);
		if (!golem.m_9236_().m_5776_()) {
			// The beam reduction is granted before the target lookup, so it applies even when no
			// target is found and the charge ends at once.
			HarbingerDeathBeamModifier.addBeamReduction(golem);
		}
		LivingEntity target = ChargeHelper.findChargeTarget(golem, HarbingerChargeModifier.MAX_RANGE);
		if (target == null) {
			// blocked makes the continue check fail, so the goal stops on the next check.
			blocked = true;
			return;
		}
		// When a backstep starts, begin and launch are deferred to the tick through
		// pendingChargeTarget.
		if (startBackstep(golem, target)) return;  // windup first, then launch in m_8037_
		begin(target);
		launch();
	}

	/**
	 * charge travel path; the launch effects fire separately in launch() (right before moving)
	 */
	private void begin(LivingEntity target) {
		ticks = 0;
		start = golem.m_20182_();
		pendingLaunch = true;
		// target more than 2 blocks above: aim straight at it in 3D, otherwise horizontal
		Vec3 diff = target.m_146892_().m_82546_(golem.m_146892_());
		Vec3 flat = new Vec3(diff.f_82479_, 0, diff.f_82481_);
		// Target almost straight above or below: aim vertically instead of normalizing a near-zero
		// flat vector.
		if (flat.m_82556_() < 1.0E-8) {
			dir = diff.f_82480_ >= 0 ? new Vec3(0, 1, 0) : new Vec3(0, -1, 0);
		} else if (diff.f_82480_ > 2) {
			dir = diff.m_82541_();
		} else {
			dir = flat.m_82541_();
		}
		// Overshoots by 4 blocks. For example, a target 6 blocks away gives a 10-block dash.
		total = golem.m_20270_(target) + 4;
		setFacing();
	}

	/**
	 * launch effects: trail particles, charge preparation, sound, easter egg
	 */
	private void launch() {
		pendingLaunch = false;
		ChargeHelper.spawnChargeParticles(golem, dir, ParticleTypes.f_123762_);
		GolemCataProxy.harbingerChargePrepare(golem);
		GolemCataProxy.harbingerChargeSound(golem);
		ChargeHelper.playChargeEasterEgg(golem);
	}

	private void setFacing() {
		float yaw = (float) (Mth.m_14136_(-dir.f_82479_, dir.f_82481_) * (180F / (float) Math.PI));
		golem.m_146922_(yaw);
		golem.f_20883_ = yaw;
		golem.f_19859_ = yaw;
		golem.f_20884_ = yaw;
		// look at the current target if there is one; otherwise look along the travel direction
		LivingEntity tgt = golem.m_5448_();
		if (tgt != null) {
			golem.m_21563_().m_24960_(tgt, 30.0F, 30.0F);
		} else {
			golem.f_20885_ = yaw;  // head yaw follows the path horizontally
			golem.f_20886_ = yaw;
			golem.m_21563_().m_24950_(golem.m_20185_() + dir.f_82479_ * 4,
					golem.m_20188_(),
					golem.m_20189_() + dir.f_82481_ * 4, 15.0F, 20.0F);
		}
	}

	@Override
	public boolean m_8045_() {
		return dashDone < maxDash && !blocked;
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
		if (tickBackstep()) return;  // backstep windup phase: skip normal charge movement
		if (pendingChargeTarget != null) {   // re-acquired after a backstep: launch the charge
			LivingEntity t = pendingChargeTarget;
			pendingChargeTarget = null;
			// A deferred charge starts a fresh dash count and gap.
			ticks = 0; dashDone = 0; dashGap = 0;
			EarthquakeHelper.setBusy(golem, true);
			golem.setTransientFlag(KEY_ACTIVE, true);
			begin(t);
			launch();
			return;
		}
		if (awaitingLanding) {
			if (!golem.m_20096_()) {
				// still airborne — wait for landing before the next dash
				if (++awaitTicks > HarbingerChargeModifier.LANDING_TIMEOUT) { awaitingLanding = false; blocked = true; }
				return;
			}
			awaitingLanding = false;
			golem.meleeGoal.clearDelay();  // new charge cuts the melee delay
			ChargeHelper.addChargeCooldown(golem);
			startDashGap();  // short pause before re-launching
		}
		if (tickDashGap()) return;
		// Only the dash's own ticks count toward MAX_TICKS, not the landing wait or the gap.
		ticks++;
		if (pendingLaunch) {          // launch effects for the dash prepared in begin()
			pendingLaunch = false;
			launch();
		}
		if (ticks % 4 == 0) {
			ChargeHelper.spawnChargeParticles(golem, dir, ParticleTypes.f_123762_);
		}
		// A false result from moveOneTick ends the whole charge, not just this dash.
		if (!ChargeHelper.moveOneTick(golem, dir, HarbingerChargeModifier.CLIMB_BOOST)) {
			blocked = true; // wall
			return;
		}
		setFacing();
		// damage targetable entities touched along the way
		AABB aabb = golem.m_20191_().m_82400_(0.5);
		for (LivingEntity e : golem.m_9236_().m_45976_(LivingEntity.class, aabb)) {
			if (!GolemTargetUtil.canTarget(golem, e)) continue;
			float atk = (float) golem.m_21133_(Attributes.f_22281_);
			// The bonus term is capped at the base. For example, atk 10 gives 11 + min(11, 5) = 16
			// on a 100 max-health target and 22 on a 400 one.
			float dmg = atk * 1.1f + Math.min(atk * 1.1f, e.m_21233_() * 0.05f);
			// Armor bonuses add together. Both chests give 1 + both config values, not their
			// product.
			float bonus = 1f;
			if (CataArmorHelper.harbingerChest(golem))
				bonus += MGConfig.COMMON.chargeArmorBonus.get().floatValue();
			if (CataArmorHelper.monstrosityChest(golem))
				bonus += MGConfig.COMMON.monstrosityChargeBonus.get().floatValue();
			boolean chargeHit = GolemCombatHelper.meleeHit(golem, e, golem.m_269291_().m_269333_(golem), dmg * bonus);
			if (chargeHit) {
				ChargeHelper.pushChargeTarget(golem, e, dir);
				SkillSound.playChargeHit(golem);
			}
		}
		// The squared distance is compared against total squared. MAX_TICKS (60) ends a dash that
		// never covers the distance.
		if (golem.m_20182_().m_82557_(start) >= total * total || ticks >= HarbingerChargeModifier.MAX_TICKS) {
			nextDash();
		}
	}

	/**
	 * jump to another target and charge again, or end the charge
	 */
	private void nextDash() {
		dashDone++;
		if (dashDone >= maxDash) {
			blocked = true;
			return;
		}
		LivingEntity target = ChargeHelper.findChargeTarget(golem, HarbingerChargeModifier.MAX_RANGE);
		// No live, valid target: dashDone is set to maxDash so the continue check also fails.
		if (target == null || !target.m_6084_() || !golem.m_6779_(target)) {
			dashDone = maxDash;
			blocked = true;
			return;
		}
		begin(target);
		// wait until landed before charging again
		awaitingLanding = true;
		awaitTicks = 0;
	}
}
