/*
 * Runs the counter sequence on the server once IgnisCounterModifier has marked the golem ready.
 * Starting the goal consumes that mark and roars at once, stunning targetable entities nearby. On
 * its first tick the goal either begins a backstep away from the current target or goes straight
 * to the wave phase. The wave phase captures the position, yaw and colour, then advances one step
 * per tick, emitting a wave on every other step until WAVE_END is passed. Stopping the goal
 * cancels any unfinished backstep and resets the step.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.cataclysm_mux.GolemCataProxy;
import dev.valvalia.modulargolems.compat.materials.cataclysm.CataDispatch;
import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.entity.common.GolemFormAppearance;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;
import dev.valvalia.modulargolems.util.GolemTargetUtil;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * The counter sequence: a roar that stuns nearby targets, an optional backstep away from the current target, then
 * fire-wave cones stepping outward from the planted position, one every 2 ticks. The caster keeps the position and
 * facing it had when the waves began.
 */
public class IgnisCounterAttackGoal extends Goal {

	private final AbstractGolemEntity<?, ?> golem;
	/**
	 * A step of -1 means the wave phase has not started; begin() sets it to 0, and each tick
	 * increments it.
	 */
	private int step = -1;
	private Vec3 center;
	private float yaw;
	private boolean blue;
	private BackstepHelper backstep;
	/**
	 * Stays false until the first tick has chosen between a backstep and an immediate begin().
	 */
	private boolean inited;

	public IgnisCounterAttackGoal(AbstractGolemEntity<?, ?> golem) {
		this.golem = golem;
	}

	/**
	 * Returns the same goal unchanged; the key is not stored.
	 */
	public IgnisCounterAttackGoal withName(String key) {
		return this;
	}

	@Override
	public boolean m_8036_() {
		// Readiness is read from the golem's persistent data, so only a trigger set by the
		// modifier's hit counting can start the goal.
		return !golem.m_9236_().m_5776_() && IgnisCounterModifier.isReady(golem);
	}

	@Override
	public boolean m_183429_() {
		// The goal is updated on every game tick, so the wave spacing counts real ticks.
		return true;
	}

	@Override
	public void m_8056_() {
		// Clearing the mark first means the goal cannot restart when this run ends; re-arming also
		// has to wait out the modifier's cooldown.
		IgnisCounterModifier.clearReady(golem);
		inited = false;
		step = -1;
		center = null;
		roar();
	}

	private void roar() {
		GolemCataProxy.ignisRoarPulse(golem, GolemFormAppearance.visualFinal(golem, CataDispatch.ignisBlue(golem), CataArmorHelper.TWO_THIRDS));
		// Entities are searched in the golem's bounding box grown by ROAR_RADIUS on every side;
		// those failing canTarget are skipped.
		for (LivingEntity e : golem.m_9236_().m_45976_(LivingEntity.class, golem.m_20191_().m_82400_(IgnisCounterModifier.ROAR_RADIUS))) {
			if (!GolemTargetUtil.canTarget(golem, e)) continue;
			GolemCataProxy.inflictStun(golem, e, IgnisCounterModifier.ROAR_STUN_TICKS);
		}
	}

	@Override
	public boolean m_8045_() {
		// The goal keeps running while the first tick is pending or a backstep is active, and
		// after that only while the step lies between 0 and WAVE_END.
		if (!inited || backstep != null) return true;
		return step >= 0 && step <= IgnisCounterModifier.WAVE_END;
	}

	@Override
	public void m_8037_() {
		if (!inited) {
			inited = true;
			LivingEntity target = golem.m_5448_();
			BackstepHelper b = new BackstepHelper(golem, BackstepHelper.DEFAULT_DISTANCE, BackstepHelper.DEFAULT_HEIGHT);
			// A backstep is used only when there is a target and BackstepHelper accepts it within
			// its default leap range.
			if (target != null && b.canUse(target, BackstepHelper.DEFAULT_LEAP_RANGE)) {
				this.backstep = b;
				b.start();
				// Returning here delays begin() until the backstep reports that it has finished.
				return;
			}
			begin();
			return;
		}
		if (backstep != null) {
			// When tick() returns true, the backstep is done, and the waves start from wherever it
			// landed.
			if (backstep.tick()) {
				backstep = null;
				begin();
			}
			return;
		}
		// Steps 0 to 4 form a pause. Waves fire at steps 5, 7, …, 19, which makes eight waves at
		// distances 2, 4, …, 16. Step 20 then ends the goal through the check in the continue
		// method.
		if (step >= IgnisCounterModifier.WAVE_START && step <= IgnisCounterModifier.WAVE_END && (step - IgnisCounterModifier.WAVE_START) % 2 == 0) {
			int dist = IgnisCounterModifier.WAVE_BASE + (step - IgnisCounterModifier.WAVE_START);
			// The position and yaw captured in begin() are used, so the cones stay fixed even if
			// the golem is pushed or turns.
			GolemCataProxy.ignisCounterWave(golem, center, yaw, dist, blue, golem.isInRangedMode());
		}
		step++;
	}

	private void begin() {
		this.step = 0;
		this.center = golem.m_20182_();
		this.yaw = CataArmorHelper.yawToTarget(golem, golem.m_5448_());
		CataArmorHelper.faceYaw(golem, yaw);
		// The colour is fixed once for the whole wave series.
		this.blue = GolemFormAppearance.visualFinal(golem, CataDispatch.ignisBlue(golem), CataArmorHelper.TWO_THIRDS);
		GolemCataProxy.ignisCounterStrike(golem, blue);
	}

	@Override
	public void m_8041_() {
		// If the goal is interrupted mid-backstep, the helper is cancelled so that it does not
		// keep moving the golem.
		if (backstep != null) {
			backstep.cancel();
			backstep = null;
		}
		step = -1;
		center = null;
	}

}
