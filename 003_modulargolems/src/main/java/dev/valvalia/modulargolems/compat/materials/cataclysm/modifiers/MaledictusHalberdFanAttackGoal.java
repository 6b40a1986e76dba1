/*
 * Runs the halberd fan attack as a state machine driven by repeated performAttack calls. The first
 * call fixes the centre and the yaw toward the target and spawns ring 0. Each later call spawns
 * the next ring once at least RING_INTERVAL ticks have passed. It returns true only after
 * RING_COUNT rings, resetting ring to -1 so the next use starts over. The goal is available only
 * in the final form and when m_20096_ holds.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.cataclysm_mux.MWCataProxy;
import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;
import dev.valvalia.modulargolems.content.modifier.special.BaseRangedAttackGoal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Maledictus halberd fan: rings of halberds are spawned outward from the golem's
 * position, one ring every {@link #RING_INTERVAL} ticks, until all rings are placed.
 */
public class MaledictusHalberdFanAttackGoal extends BaseRangedAttackGoal {

	private static final int RING_INTERVAL = 2;
	private static final int HALBERD_DELAY = 2;

	/**
	 * A value of -1 means no fan is in progress. Otherwise it holds the index of the last ring
	 * spawned.
	 */
	private int ring = -1;
	private int lastRingTick;
	/**
	 * Captured once per fan, so every ring stays centred on where the golem stood and keeps the
	 * same yaw even if the golem moves.
	 */
	private Vec3 center;
	private float yaw;

	public MaledictusHalberdFanAttackGoal(AbstractGolemEntity<?, ?> golem, int lv) {
		super(MaledictusHalberdFanModifier.COOLDOWN, MaledictusHalberdFanModifier.MIN_RANGE, MaledictusHalberdFanModifier.MAX_RANGE, golem, lv);
	}

	@Override
	public boolean m_8036_() {
		if (!CataArmorHelper.maledictusFinalForm(golem)) {
			return false;
		}
		if (!golem.m_20096_()) {
			return false;
		}
		return super.m_8036_();
	}

	@Override
	protected boolean performAttack(LivingEntity target) {
		if (ring < 0) {
			center = golem.m_20182_();
			yaw = CataArmorHelper.yawToTarget(golem, target);
			CataArmorHelper.faceYaw(golem, yaw);
			ring = 0;
			lastRingTick = golem.f_19797_;
			spawnRing(0);
			return false;
		}
		// Calls inside the interval are ignored without moving the state forward, which spaces the
		// rings in time.
		if (golem.f_19797_ - lastRingTick < RING_INTERVAL) {
			return false;
		}
		ring++;
		lastRingTick = golem.f_19797_;
		// With RING_COUNT 8, rings 0 to 7 are spawned. On the call after ring 7, ring reaches 8
		// and the attack completes.
		if (ring >= MaledictusHalberdFanModifier.RING_COUNT) {
			ring = -1;
			return true;
		}
		spawnRing(ring);
		return false;
	}

	private void spawnRing(int index) {
		// Index 0 gives a distance of 2, and each step adds 2, so ring 7 lands at 16, which is
		// END_DISTANCE.
		int distance = MaledictusHalberdFanModifier.START_DISTANCE + index * MaledictusHalberdFanModifier.STEP;
		MWCataProxy.spawnHalberdFan(golem, center, yaw, distance,
				MaledictusHalberdFanModifier.SPREAD_ARC, HALBERD_DELAY);
	}

	@Override
	public void m_8041_() {
		super.m_8041_();
		// Clearing this state when the goal stops makes an interrupted fan start fresh, with a new
		// centre and yaw.
		ring = -1;
		center = null;
	}

	@Override
	protected BackstepHelper backstep() {
		return new BackstepHelper(golem, BackstepHelper.DEFAULT_DISTANCE, BackstepHelper.DEFAULT_HEIGHT);
	}

	@Override
	protected double getLeapRange() {
		return BackstepHelper.DEFAULT_LEAP_RANGE;
	}

}
