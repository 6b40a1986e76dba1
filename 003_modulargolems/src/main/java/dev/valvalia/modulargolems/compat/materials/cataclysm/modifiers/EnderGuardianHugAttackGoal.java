/*
 * Runs a predict-and-teleport hug attack on a per-level cooldown, which is kept as a world-time
 * stamp in the golem's persistent data. It starts only when the golem is on the ground, not
 * ridden, not in ranged mode and not busy with an earthquake, and has a live, visible target
 * within 32 blocks. At start it records the target's X/Z and stamps the time. At tick 14 it turns
 * the target's displacement into a velocity and predicts where the target will be. It shows
 * particles there until tick 20, teleports at 20 and applies the hug at 22. Movement and effects
 * run only on the server, while facing is updated on both sides.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.cataclysm_mux.GolemCataProxy;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.EarthquakeHelper;
import dev.valvalia.modulargolems.content.modifier.special.ICooldownSkill;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * Hug: predicts the target's path, teleports to the predicted point and applies the Guardian's
 * hug via {@link GolemCataProxy#hugMe}.
 */
public class EnderGuardianHugAttackGoal extends Goal implements ICooldownSkill {

	/**
	 * Sets the key reported by getCooldownNameKey and returns this for chaining; the key stays
	 * null until this is called.
	 */
	public EnderGuardianHugAttackGoal withName(String name) {
		this.cooldownNameKey = name;
		return this;
	}

	@Override
	public String getCooldownNameKey() {
		return cooldownNameKey;
	}

	@Override
	public int getRemainingCooldown(AbstractGolemEntity<?, ?> golem) {
		// Remaining time is the stamp plus cooldown minus now, floored at 0: stamp 1000, cooldown
		// 200 and now 1150 give 50.
		long now = golem.m_9236_().m_46467_();
		long ready = golem.getPersistentData().m_128454_(KEY_TIME);
		return (int) Math.max(0, ready + cooldown() - now);
	}

	protected String cooldownNameKey;

	private static final String KEY_TIME = "EnderGuardianHugTime";
	/**
	 * Phase ticks must keep CALC_TICK <= TP_TICK < HIT_TICK, because the particle window runs from
	 * CALC_TICK to TP_TICK and the teleport needs the prediction made first.
	 */
	private static final int CALC_TICK = 14; // target path is predicted at this tick
	private static final int TP_TICK = 20; // teleport
	private static final int HIT_TICK = 22; // hug

	private final AbstractGolemEntity<?, ?> golem;
	private final int lv;

	private int ticks;
	private double startX, startZ;
	private double predX, predY, predZ;
	/**
	 * Set only when the tick-14 prediction succeeds and cleared by the teleport or by stopping, so
	 * the golem teleports only after a real prediction.
	 */
	private boolean valid;

	public EnderGuardianHugAttackGoal(AbstractGolemEntity<?, ?> golem, int lv) {
		this.golem = golem;
		this.lv = lv;
		// Claims no control flags, so it runs alongside movement and look goals instead of
		// displacing them.
		m_7021_(EnumSet.noneOf(Flag.class));
	}

	@Override
	public boolean m_8036_() {
		if (golem.isRidingGolemCombo()) {
			return false;
		}
		if (!golem.m_20197_().isEmpty()) {
			return false;
		}
		if (golem.isInRangedMode()) {
			return false;
		}
		if (EarthquakeHelper.isBusy(golem)) {
			return false;
		}
		long now = golem.m_9236_().m_46467_();
		long ready = golem.getPersistentData().m_128454_(KEY_TIME) + cooldown();
		if (now < ready) {
			return false;
		}
		// must be on the ground and close-ish to a target
		if (!golem.m_20096_()) return false;
		LivingEntity target = golem.m_5448_();
		if (target == null || !target.m_6084_() || !golem.m_6779_(target)) return false;
		double dist = golem.m_20270_(target);
		return dist <= 32;
	}

	@Override
	public void m_8056_() {
		ticks = 0;
		valid = false;
		LivingEntity target = golem.m_5448_();
		if (target != null) {
			// With no target these keep the previous run's values.
			startX = target.m_20185_();
			startZ = target.m_20189_();
		}
		// The stamp is written at activation, so the cooldown is spent even if the attack is cut
		// short.
		golem.getPersistentData().m_128356_(KEY_TIME, golem.m_9236_().m_46467_());
		setFacing();
	}

	@Override
	public boolean m_8045_() {
		if (!golem.m_20197_().isEmpty() || golem.isRidingGolemCombo()) return false;
		// 30 ticks leaves room after the hug at tick 22 before the goal ends.
		return ticks < 30;
	}

	@Override
	public void m_8041_() {
		valid = false;
	}

	@Override
	public boolean m_183429_() {
		// Ticking every game tick keeps the counter aligned with the phase constants.
		return true;
	}

	@Override
	public void m_8037_() {
		ticks++;
		setFacing();
		if (golem.m_9236_().m_5776_()) {
			return;
		}
		LivingEntity target = golem.m_5448_();
		if (ticks == CALC_TICK && target != null && target.m_6084_()) {
			// Dividing by CALC_TICK turns displacement since start into blocks per tick. For
			// example, 7 blocks moved over 14 ticks gives 0.5 per tick, so the prediction lands 3
			// blocks ahead.
			double vx = (target.m_20185_() - startX) / CALC_TICK;
			double vz = (target.m_20189_() - startZ) / CALC_TICK;
			int dur = 6; // ~0.3s of linear walk
			predX = target.m_20185_() + vx * dur;
			predZ = target.m_20189_() + vz * dur;
			// Height is not extrapolated; the current Y is used.
			predY = target.m_20186_();
			// clamp teleport distance
			double dx = predX - golem.m_20185_();
			double dz = predZ - golem.m_20189_();
			double d = Math.sqrt(dx * dx + dz * dz);
			double max = 32;
			// Only horizontal distance is clamped, along the same direction: a point 40 blocks
			// away becomes 32 blocks away.
			if (d > max) {
				predX = golem.m_20185_() + dx / d * max;
				predZ = golem.m_20189_() + dz / d * max;
			}
			valid = true;
		}
		if (valid && ticks >= CALC_TICK && ticks <= TP_TICK && golem.m_9236_() instanceof ServerLevel sl) {
			double baseX = predX, baseZ = predZ;
			for (int i = 0; i < 8; i++) {
				// Eight portal particles per tick on a radius-2 ring, each 0.3 to 1.3 blocks above
				// the predicted Y.
				double ang = golem.m_217043_().m_188500_() * Math.PI * 2;
				sl.m_8767_(ParticleTypes.f_123810_, baseX + Math.cos(ang) * 2, predY + 0.3 + golem.m_217043_().m_188500_(), baseZ + Math.sin(ang) * 2, 1, 0, 0, 0, 0);
			}
		}
		if (ticks == TP_TICK && valid) {
			golem.m_6021_(predX, predY, predZ);
			valid = false;
		}
		// Runs even when no prediction was made and the teleport was skipped.
		if (ticks == HIT_TICK) {
			GolemCataProxy.hugMe(golem, golem.m_5448_());
			GolemCataProxy.guardianHugFX(golem);
		}
	}

	private int cooldown() {
		return EnderGuardianHugModifier.cooldownFor(lv);
	}

	private void setFacing() {
		LivingEntity target = golem.m_5448_();
		if (target == null) return;
		Vec3 dir = new Vec3(target.m_20185_() - golem.m_20185_(), 0, target.m_20189_() - golem.m_20189_()).m_82541_();
		// Yaw is atan2(-dx, dz) in degrees: a target due +Z gives 0, due +X gives -90; body and
		// head are set to match.
		float yaw = (float) (Mth.m_14136_(-dir.f_82479_, dir.f_82481_) * (180F / (float) Math.PI));
		golem.m_146922_(yaw);
		golem.f_20883_ = yaw;
		golem.f_20885_ = yaw;
	}
}
