/*
 * Each mode pairs a start distance and a stop distance around the golem's target position. tick
 * sends the navigation of FOLLOW, SQUAD and GUARD golems toward getTargetPos at speed 1 on every
 * call. STAND and FREE_WANDER return before that, and use 0 for both distances.
 */
package dev.valvalia.modulargolems.content.entity.mode;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;

/**
 * What a golem does when it has no target: where it goes back to, and from how far.
 */
public enum GolemModes {
	/** Follows its owner. */
	FOLLOW(10, 3),
	/** Follows its owner along with the rest of the squad. */
	SQUAD(10, 3),
	/** Keeps near the spot it was set to guard. */
	GUARD(6, 2),
	/** Stays where it was set. */
	STAND(0, 0),
	/** Wanders as it likes. */
	FREE_WANDER(0, 0);

	private final double startDistance;
	private final double stopDistance;

	GolemModes(double startDistance, double stopDistance) {
		this.startDistance = startDistance;
		this.stopDistance = stopDistance;
	}

	/** Farther than this from its target position, the golem starts to go back. */
	public double getStartFollowDistance(AbstractGolemEntity<?, ?> golem) {
		return startDistance;
	}

	/** Within this of its target position, the golem stops. */
	public double getStopDistance() {
		return stopDistance;
	}

	/** Sets the golem on its way back to its target position. */
	public void tick(AbstractGolemEntity<?, ?> golem) {
		// These two modes never path anywhere from here.
		if (this == STAND || this == FREE_WANDER) return;
		var pos = golem.getTargetPos();
		// tick does not compare the distances itself; it paths on every call.
		golem.m_21573_().m_26519_(pos.m_7096_(), pos.m_7098_(), pos.m_7094_(), 1);
	}

}
