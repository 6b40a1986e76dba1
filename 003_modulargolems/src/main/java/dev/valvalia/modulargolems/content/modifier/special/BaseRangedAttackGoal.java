/*
 * Fires a subclass attack once game time reaches attackTime, then schedules the next one waitTime
 * ticks later. A round may first start the subclass's backstep hop, and the shot waits until the
 * golem lands; an EarthquakeHelper busy flag also holds it. Multi-tick attacks return false from
 * performAttack, and lock carries them past the shared specialAttackCoolDown until they finish.
 */
package dev.valvalia.modulargolems.content.modifier.special;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class BaseRangedAttackGoal extends Goal implements ICooldownSkill {

	protected String cooldownNameKey;

	private final int waitTime;
	private final int near;
	private final int far;

	protected final AbstractGolemEntity<?, ?> golem;
	protected final int lv;

	public long attackTime;

	private boolean lock;
	private BackstepHelper step;
	private boolean backstepped;

	public BaseRangedAttackGoal(int waitTime, int near, int far, AbstractGolemEntity<?, ?> golem, int lv) {
		this.golem = golem;
		this.lv = lv;
		this.waitTime = waitTime;
		this.attackTime = 0;
		// Ranges are stored squared, so near 4 becomes 16, matching the m_20280_ values they are
		// compared with in m_8036_.
		this.near = near * near;
		this.far = far * far;
	}

	@Override
	public boolean m_8036_() {
		var target = golem.m_5448_();
		// Beyond near the goal may start at any time; inside near it starts only if the m_26577_
		// navigation check passes; at far or beyond it never starts.
		return target != null && target.m_6084_()
				&& golem.m_6779_(target)
				&& golem.m_20280_(target) < far && (
				golem.m_21573_().m_26577_() ||
						golem.m_20280_(target) > near
		);
	}

	@Override
	public void m_8056_() {
		// attackTime 0 means unscheduled, so the first start schedules the first shot waitTime
		// ticks ahead. setInitialDelay schedules it that many ticks from the current game time.
		if (attackTime == 0) attackTime = golem.m_9236_().m_46467_() + getWaitTime();
	}

	protected int getWaitTime() {
		return waitTime;
	}

	@Override
	public void m_8041_() {
		// Cancelling the hop clears its busy flag; attackTime is kept, so the wait carries over
		// when the goal restarts.
		if (step != null) {
			step.cancel();
			step = null;
		}
		backstepped = false;
		lock = false;
	}

	@Override
	public boolean m_183429_() {
		return true;
	}

	@Override
	public void m_8037_() {
		var target = golem.m_5448_();
		long time = golem.m_9236_().m_46467_();

		if (step != null && step.tick()) step = null;
		if (step != null) {
			super.m_8037_();
			return;
		}
		if (EarthquakeHelper.isBusy(golem)) {
			super.m_8037_();
			return;
		}
		// lock lets an attack this goal already began keep going, even though the goal itself set
		// specialAttackCoolDown to 20.
		boolean mayAttack = golem.specialAttackCoolDown <= 0 || lock;
		if (attackTime <= time && target != null && target.m_6084_() && mayAttack) {
			// This tick only starts the hop; the shot comes on a later tick, after landing.
			if (!backstepped && beginBackstep(target)) {
				backstepped = true;
				lock = true;
			} else if (performAttack(target)) {
				backstepped = false;
				// For example, a shot completed at time 1000 with waitTime 60 schedules the next
				// one for 1060.
				attackTime = time + getWaitTime();
				lock = false;
				golem.specialAttackCoolDown = 20;
			} else {
				// An unfinished attack, such as a burst part-way through its round, keeps lock so
				// that performAttack is called again on later ticks.
				lock = true;
				golem.specialAttackCoolDown = 20;
			}
		}
		super.m_8037_();
	}

	public void setInitialDelay(int delay) {
		attackTime = golem.m_9236_().m_46467_() + delay;
	}

	public int getCooldownRemaining() {
		return (int) Math.max(0, attackTime - golem.m_9236_().m_46467_());
	}

	@Override
	public int getRemainingCooldown(AbstractGolemEntity<?, ?> golem) {
		return getCooldownRemaining();
	}

	public BaseRangedAttackGoal withName(String key) {
		this.cooldownNameKey = key;
		return this;
	}

	@Override
	public String getCooldownNameKey() {
		return cooldownNameKey;
	}

	public String getSkillName() {
		String name = getClass().getSimpleName();
		if (name.endsWith("AttackGoal")) {
			// FireballAttackGoal becomes Fireball, and BurstRangedGoal becomes Burst Ranged after
			// the split below.
			name = name.substring(0, name.length() - "AttackGoal".length());
		} else if (name.endsWith("Goal")) {
			name = name.substring(0, name.length() - "Goal".length());
		}
		// CamelCase -> "Display Name"
		return name.replaceAll("([a-z])([A-Z])", "$1 $2");
	}

	protected abstract boolean performAttack(LivingEntity target);

	/** A backstep to perform before firing; null = no backstep (the default). */
	protected BackstepHelper backstep() {
		return null;
	}

	/** Reach used by the backstep check while the golem is in ranged mode. */
	protected double getLeapRange() {
		// Zero makes BackstepHelper.canUse treat any distance as within reach in ranged mode.
		return 0;
	}

	/** Start the backstep before firing; false if none is defined, one is already running, or it cannot be used now. */
	private boolean beginBackstep(LivingEntity target) {
		if (step != null) return false;
		var next = backstep();
		if (next != null && next.canUse(target, getLeapRange())) {
			step = next;
			step.start();
			return true;
		}
		return false;
	}

}
