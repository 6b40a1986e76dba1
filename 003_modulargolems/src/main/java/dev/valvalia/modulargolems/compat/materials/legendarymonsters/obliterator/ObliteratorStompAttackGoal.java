/*
 * Runs the stomp as a small state machine driven by repeated performAttack calls. ring is -1 when
 * idle. The first call freezes the heading and centre and spawns ring 0. Later calls spawn one
 * ring each, at least RING_INTERVAL ticks apart, and only the call after the last ring returns
 * true. m_8045_ holds the goal while a stomp is in progress and the target is alive, and m_8041_
 * resets the state.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.obliterator;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMProxy;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;
import dev.valvalia.modulargolems.content.modifier.special.BaseRangedAttackGoal;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

/**
 * Spawns a series of stomp rings expanding outward from the cast position,
 * one ring every 2 ticks, 8 rings in total.
 */
public class ObliteratorStompAttackGoal extends BaseRangedAttackGoal {

	/**
	 * -1 marks no stomp in progress; values 0 to 7 are the index of the last ring spawned.
	 */
	private int ring = -1;
	private int lastRingTick;
	private float castYaw;
	private double centerX;
	private double centerZ;

	public ObliteratorStompAttackGoal(AbstractGolemEntity<?, ?> golem, int lv) {
		super(ObliteratorStompModifier.COOLDOWN,
				ObliteratorStompModifier.MIN_RANGE, ObliteratorStompModifier.MAX_RANGE, golem, lv);
	}

	@Override
	public boolean m_8045_() {
		// && binds before ||, so a stomp in progress needs a living target; otherwise the base
		// condition decides.
		return ring >= 0 && golem.m_5448_() != null && golem.m_5448_().m_6084_() || super.m_8045_();
	}

	@Override
	protected boolean performAttack(LivingEntity target) {
		// The centre and yaw are frozen on the first call, so all rings share them even if the
		// golem moves.
		if (ring < 0) {
			ring = 0;
			lastRingTick = golem.f_19797_;
			castYaw = (float) (Mth.m_14136_(-(target.m_20185_() - golem.m_20185_()),
					target.m_20189_() - golem.m_20189_()) * 57.2957763671875);
			centerX = golem.m_20185_();
			centerZ = golem.m_20189_();
			golem.m_146922_(castYaw);
			golem.f_20883_ = castYaw;
			golem.f_20885_ = castYaw;
			spawnRing(0);
			return false;
		}
		// Calls arriving sooner than RING_INTERVAL ticks (compared through f_19797_) after the
		// last ring do nothing and return false.
		if (golem.f_19797_ - lastRingTick < ObliteratorStompModifier.RING_INTERVAL) return false;
		ring++;
		lastRingTick = golem.f_19797_;
		// After ring 7 the next accepted call raises ring to 8, resets it to -1 and returns true,
		// so true comes once per stomp.
		if (ring >= ObliteratorStompModifier.RING_COUNT) {
			ring = -1;
			return true;
		}
		spawnRing(ring);
		return false;
	}

	private void spawnRing(int index) {
		// The distance is WAVE_START + index * WAVE_STEP: 2, 4 and so on up to 16 for index 7.
		int distance = ObliteratorStompModifier.WAVE_START + index * ObliteratorStompModifier.WAVE_STEP;
		// Only ring 0 passes true as its flag.
		LMProxy.backstepStompRing(golem, lv, distance, index == 0, castYaw, centerX, centerZ);
	}

	@Override
	public void m_8041_() {
		super.m_8041_();
		// Clearing ring means an interrupted stomp starts over from ring 0.
		ring = -1;
	}

	@Override
	protected BackstepHelper backstep() {
		return new BackstepHelper(golem, 5d, 1d);
	}

	@Override
	protected double getLeapRange() {
		return BackstepHelper.DEFAULT_LEAP_RANGE;
	}
}
