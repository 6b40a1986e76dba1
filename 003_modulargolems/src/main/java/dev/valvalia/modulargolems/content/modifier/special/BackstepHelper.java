package dev.valvalia.modulargolems.content.modifier.special;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.entity.mode.GolemModes;

import net.minecraft.world.phys.Vec3;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.ForgeMod;

/**
 * Golem backward hop: launches the golem away from where it is looking, marks it busy, and reports
 * {@link #tick} when it is back on the ground, clearing the busy flag and the melee goal's delay.
 */
public class BackstepHelper {

	private static final double EPS = 1.0E-6;

	public static final double
			DEFAULT_DISTANCE = 16, DEFAULT_HEIGHT = 1,
			DEFAULT_LEAP_RANGE = 8;

	private final AbstractGolemEntity<?, ?> golem;
	private final double distance;
	private final double height;

	public BackstepHelper(AbstractGolemEntity<?, ?> golem, double distance, double height) {
		this.golem = golem;
		this.distance = distance;
		this.height = height;
	}

	/**
	 * Whether the golem is grounded, not busy, not standing, and the target is within reach: {@code leapRange} in
	 * ranged mode, otherwise the golem's melee reach.
	 */
	public boolean canUse(LivingEntity target, double leapRange) {
		if (!golem.m_20096_() || EarthquakeHelper.isBusy(golem)) return false;
		if (golem.getMode() == GolemModes.STAND) return false;
		// Half a block is taken off the melee reach. A reach of 0 or below accepts any distance,
		// so the default leap range of 0 always passes in ranged mode.
		double reach = golem.isInRangedMode() ? leapRange : golem.m_21133_(ForgeMod.ENTITY_REACH.get()) - 0.5;
		return reach <= 0 || golem.m_20270_(target) <= reach;
	}

	/**
	 * Same base eligibility as {@link #canUse} (grounded, not standing, not busy) but always consults the golem's
	 * melee reach.
	 */
	public boolean canUseMelee(LivingEntity target) {
		if (!golem.m_20096_() || EarthquakeHelper.isBusy(golem)) return false;
		if (golem.getMode() == GolemModes.STAND) return false;
		double reach = golem.m_21133_(ForgeMod.ENTITY_REACH.get()) - 0.5;
		return reach <= 0 || golem.m_20270_(target) <= reach;
	}

	/** Launch along the horizontal back direction. */
	public void start() {
		var look = golem.m_20156_();
		var send = new Vec3(look.f_82479_, 0, look.f_82481_);
		// Looking straight up or down leaves no horizontal part to normalize, so +Z is used.
		// Otherwise the direction is flipped to point behind the golem.
		send = send.m_82556_() < EPS ? new Vec3(0, 0, 1) : send.m_82541_().m_82490_(-1);
		Vec3 m = golem.m_20184_();
		golem.f_19812_ = true;
		// Existing vertical motion is kept and the lift is added to it.
		golem.m_20334_(send.f_82479_ * speed(), m.f_82480_ + verticalSpeed(), send.f_82481_ * speed());
		golem.m_21573_().m_26573_();
		EarthquakeHelper.setBusy(golem, true);
	}

	/** Whether the golem has actually left the ground. */
	public boolean isAirborne() {
		return !golem.m_20096_();
	}

	/** Per-tick; returns true once the golem is on the ground, releasing the busy flag. */
	public boolean tick() {
		// On the tick start() runs the golem may still be on the ground, so callers should wait
		// until it is airborne before polling this.
		if (!golem.m_20096_()) return false;
		EarthquakeHelper.setBusy(golem, false);
		golem.meleeGoal.clearDelay();
		return true;
	}

	public void cancel() {
		EarthquakeHelper.setBusy(golem, false);
	}

	// --- hop ballistics ---

	private double speed() {
		// With the defaults (height 1, gravity 0.05) flight is about 12.65 ticks, so a distance of
		// 16 gives about 1.39 per tick.
		return distance / (flightTicks() * friction());
	}

	private double verticalSpeed() {
		// Lift needed to reach the height; height 1 gives about 0.316.
		return Math.sqrt(2 * height * gravity());
	}

	private double flightTicks() {
		// Rise plus fall time under constant gravity.
		return 2 * Math.sqrt(2 * height / gravity());
	}

	protected double gravity() {
		return 0.05;
	}

	protected double friction() {
		return 0.91;
	}

}
