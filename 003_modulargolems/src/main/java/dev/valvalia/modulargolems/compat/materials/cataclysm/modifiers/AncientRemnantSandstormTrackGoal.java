/*
 * Keeps a golem's sandstorms aimed while it has a target. Every tick it drops assignments to
 * targets that can no longer be targeted, and on a slower cycle it recomputes the whole assignment
 * through the shared per-golem group.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;

import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Runs while the golem has a target: keeps the sandstorm group assigned to live
 * targets (see {@link AncientRemnantSandstormGroup#track}).
 */
public class AncientRemnantSandstormTrackGoal extends Goal {
	private static final int RESCAN_INTERVAL = 5;

	private final AbstractGolemEntity<?, ?> golem;
	private int timer;

	public AncientRemnantSandstormTrackGoal(AbstractGolemEntity<?, ?> golem) {
		this.golem = golem;
	}

	@Override
	public boolean m_8036_() {
		return golem.m_5448_() != null;
	}

	@Override
	public boolean m_183429_() {
		return true;
	}

	@Override
	public void m_8037_() {
		var group = AncientRemnantSandstormGroup.of(golem);
		group.track(golem);
		if (timer > 0) {
			timer--;
			return;
		}
		// With an interval of 5, assign runs on the first tick, then every sixth tick after that;
		// stopping zeroes the timer so a restarted goal assigns at once.
		timer = RESCAN_INTERVAL;
		group.assign(golem);
	}

	@Override
	public void m_8041_() {
		timer = 0;
	}
}
