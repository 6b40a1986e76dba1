/*
 * Runs a one-shot counterattack once PaladinSoulShieldModifier flags the golem as ready after a
 * block window closes. Starting the goal consumes that flag. The first tick either begins a
 * backstep leap away from a reachable target or launches at once. launch() performs the
 * counterattack and arms a short timer. The goal ends on the tick the timer fires the dagger
 * volley.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.paladin;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMProxy;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/** After a block ends: optionally backsteps, then counterattacks and fires a dagger volley a few ticks later. */
public class PaladinSoulShieldAttackGoal extends Goal {

	private final AbstractGolemEntity<?, ?> golem;
	private final int lv;
	private BackstepHelper backstep;
	private boolean inited;
	private boolean done;

	public PaladinSoulShieldAttackGoal(AbstractGolemEntity<?, ?> golem, int lv) {
		this.golem = golem;
		this.lv = lv;
	}

	public PaladinSoulShieldAttackGoal withName(String key) {
		return this;
	}

	@Override
	public boolean m_8036_() {
		// m_8036_ skips the client-side level, and only the persistent ready flag set in onAiStep
		// can make the goal start.
		return !golem.m_9236_().m_5776_() && PaladinSoulShieldModifier.isReady(golem);
	}

	@Override
	public void m_8056_() {
		// Clearing the flag here means each closed block window triggers at most one run.
		PaladinSoulShieldModifier.clearReady(golem);
		inited = false;
		done = false;
		backstep = null;
	}

	@Override
	public boolean m_8045_() {
		// Before the first tick and during a backstep this always holds. After launch(), timer 3
		// with done false keeps it true, and the volley sets timer -1 and done true, which ends
		// the goal.
		if (inited && backstep == null)
			return !done || timer >= 0;
		return true;
	}

	@Override
	public boolean m_183429_() {
		// Ticking every game tick makes the timer count real ticks.
		return true;
	}

	@Override
	public void m_8037_() {
		if (!inited) {
			inited = true;
			LivingEntity target = golem.m_5448_();
			var helper = new BackstepHelper(golem, BackstepHelper.DEFAULT_DISTANCE, BackstepHelper.DEFAULT_HEIGHT);
			// With no target, or one out of leap range, the counterattack fires at once against
			// whatever m_5448_ returns, possibly null.
			if (target != null && helper.canUse(target, BackstepHelper.DEFAULT_LEAP_RANGE)) {
				backstep = helper;
				helper.start();
				return;
			}
			launch();
			return;
		}
		if (backstep != null) {
			// tick() returning true marks the leap as finished, and only then does the
			// counterattack fire.
			if (backstep.tick()) {
				backstep = null;
				launch();
			}
			return;
		}
		// Starting from 3, the value becomes 2, 1 and then 0, so the volley lands on the third
		// tick after launch().
		if (timer >= 0 && --timer <= 0) {
			LMProxy.paladinDaggerVolley(golem, golem.m_5448_(), lv);
			timer = -1;
			done = true;
		}
	}

	/**
	 * The value -1 means no volley is pending.
	 */
	private int timer = -1;

	private void launch() {
		LMProxy.paladinCounterAttack(golem, golem.m_5448_(), lv);
		timer = 3;
	}

	@Override
	public void m_8041_() {
		// If the goal is interrupted mid-leap, the helper is cancelled and the pending volley is
		// dropped, so the next start begins clean.
		if (backstep != null) {
			backstep.cancel();
			backstep = null;
		}
		done = false;
		timer = -1;
	}
}
