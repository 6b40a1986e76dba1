package dev.valvalia.modulargolems.content.modifier.special;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * Base for charge skills: an optional {@link BackstepHelper} hop before the charge, a pause between dashes,
 * and a shared cooldown stored in the golem's persistent data.
 */
public abstract class BaseChargeGoal extends Goal implements ICooldownSkill {

	protected final ChargeHelper.Modifier mod;
	protected final int lv;

	// dash-charge pause + optional backstep-first flow
	protected int dashGap;
	private BackstepHelper backstep;
	private boolean backstepAirborne;
	protected LivingEntity pendingChargeTarget;

	/** Pause between dashes. */
	protected void startDashGap() {
		// The pause lasts 5 calls to tickDashGap.
		this.dashGap = ChargeHelper.DASH_GAP;
	}

	protected boolean tickDashGap() {
		// Returns true and uses one tick for as long as the pause lasts.
		if (dashGap <= 0) return false;
		dashGap--;
		return true;
	}

	/**
	 * Starts a backstep before charging at {@code target}. Returns true if a backstep is already running or was
	 * started, false if the golem cannot backstep now.
	 */
	protected boolean startBackstep(AbstractGolemEntity<?, ?> golem, LivingEntity target) {
		// A running backstep counts as success and is not restarted.
		if (backstep != null) return true;
		var next = chargeBackstep(golem);
		// canUseMelee rejects busy golems, so the flag is dropped for the check. It is restored if
		// no backstep starts, and start() sets it again if one does.
		boolean wasBusy = EarthquakeHelper.isBusy(golem);
		if (wasBusy) EarthquakeHelper.setBusy(golem, false);
		if (!next.canUseMelee(target)) {
			if (wasBusy) EarthquakeHelper.setBusy(golem, true);
			return false;
		}
		backstep = next;
		pendingChargeTarget = target;
		backstepAirborne = false;
		next.start();
		return true;
	}

	/** Per-tick backstep pump; true while a backstep is in flight. */
	protected boolean tickBackstep() {
		if (backstep == null) return false;
		// Waits until the golem has left the ground; otherwise tick() would report a landing on
		// the launch tick.
		if (!backstepAirborne) {
			if (backstep.isAirborne()) backstepAirborne = true;
			return true;
		}
		if (backstep.tick()) {
			backstep = null;
			return false;
		}
		return true;
	}

	protected boolean isBackstepping() {
		// pendingChargeTarget outlives the hop itself and is cleared only by cancelBackstep, so
		// this stays true after landing until then.
		return backstep != null || pendingChargeTarget != null;
	}

	/**
	 * Keep-going condition: stop when blocked; always continue while backstepping; otherwise continue until the
	 * tick limit is reached or the golem has moved the total distance from the start.
	 */
	protected final boolean canContinueCharge(AbstractGolemEntity<?, ?> golem, Vec3 before, double totalDist, int chargeCounter, int maxChargeTicks, boolean blocked) {
		if (blocked) return false;
		if (isBackstepping()) return true;
		// Without a start position, and not backstepping, the charge stops.
		if (before == null) return false;
		// Squared distances are compared, so totalDist 6 is checked against 36.
		return chargeCounter < maxChargeTicks
				&& golem.m_20182_().m_82557_(before) < totalDist * totalDist;
	}

	/** Clear in-flight backstep state, releasing the busy flag. */
	protected void cancelBackstep() {
		if (backstep != null) {
			backstep.cancel();
			backstep = null;
		}
		backstepAirborne = false;
		pendingChargeTarget = null;
	}

	/** Shared exit cleanup once the charge ends: abort any backstep, clear the active flag and the busy flag. */
	protected void finishCharge(AbstractGolemEntity<?, ?> golem, String activeKey) {
		// Backstep cancel releases the busy flag only if a hop exists. The flag is cleared again
		// because the charge may have set it itself.
		cancelBackstep();
		golem.setTransientFlag(activeKey, false);
		EarthquakeHelper.setBusy(golem, false);
		golem.meleeGoal.clearDelay();
	}

	protected BaseChargeGoal(ChargeHelper.Modifier mod, int lv) {
		this.mod = mod;
		this.lv = lv;
	}

	/** The backstep performed before dashing. Default: a standard backstep. */
	protected BackstepHelper chargeBackstep(AbstractGolemEntity<?, ?> golem) {
		return new BackstepHelper(golem, BackstepHelper.DEFAULT_DISTANCE, BackstepHelper.DEFAULT_HEIGHT);
	}

	private String cooldownTag() {
		// Key comes from the modifier ID, so all goals of one modifier share one timestamp.
		return mod.self().getID() + ":timestamp";
	}

	/** Not riding, without passengers, not in ranged mode, and on the ground. */
	protected boolean canStartCharge(AbstractGolemEntity<?, ?> golem) {
		if (golem.isRidingGolemCombo() || !golem.m_20197_().isEmpty() || golem.isInRangedMode())
			return false;
		return golem.m_20096_();
	}

	/**
	 * Shared charge check: the golem can start a charge, is not busy and is off cooldown, and the target is alive,
	 * attackable, reachable and within [{@code near}, {@code far}] distance.
	 */
	protected boolean canUseCharge(AbstractGolemEntity<?, ?> golem, LivingEntity t, double near, double far) {
		if (!canStartCharge(golem)) return false;
		if (EarthquakeHelper.isBusy(golem)) return false;
		if (onCooldown(golem)) return false;
		if (t == null || !t.m_6084_() || !golem.m_6779_(t)) return false;
		if (!ChargeHelper.isTargetReachable(golem, t)) return false;
		double d = golem.m_20270_(t);
		return d >= near && d <= far;
	}

	protected boolean onCooldown(AbstractGolemEntity<?, ?> golem) {
		long last = golem.getPersistentData().m_128454_(cooldownTag());
		// On cooldown until game time reaches the timestamp stored by markUsed plus the cooldown.
		return golem.m_9236_().m_46467_() < last + mod.getCooldown(golem, lv);
	}

	protected void markUsed(AbstractGolemEntity<?, ?> golem) {
		golem.getPersistentData().m_128356_(cooldownTag(), golem.m_9236_().m_46467_());
	}

	@Override
	public int getRemainingCooldown(AbstractGolemEntity<?, ?> golem) {
		long last = golem.getPersistentData().m_128454_(cooldownTag());
		// Clamped so it never goes below 0.
		return (int) Math.max(0, last + mod.getCooldown(golem, lv) - golem.m_9236_().m_46467_());
	}

	@Override
	public String getCooldownNameKey() {
		return mod.self().getDescriptionId();
	}

}
