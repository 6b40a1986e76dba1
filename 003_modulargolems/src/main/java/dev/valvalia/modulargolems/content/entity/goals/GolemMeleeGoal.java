/*
 * Wraps vanilla melee so it starts only while the golem can move and no earthquake skill keeps it
 * busy. Continuing re-runs that same check every time, so losing either condition stops the
 * attack.
 */
package dev.valvalia.modulargolems.content.entity.goals;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.EarthquakeHelper;

import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

/**
 * The golem's melee attack, held off while a skill keeps the golem busy.
 */
public class GolemMeleeGoal extends MeleeAttackGoal {

	private final AbstractGolemEntity<?, ?> golem;

	public GolemMeleeGoal(AbstractGolemEntity<?, ?> golem) {
		super(golem, 1, true);
		this.golem = golem;
	}

	@Override
	public boolean m_8036_() {
		return super.m_8036_() && golem.isMovable() && !EarthquakeHelper.isBusy(golem);
	}

	@Override
	public boolean m_8045_() {
		return m_8036_();
	}

	/** The next hit may land at once. */
	public void clearDelay() {
		ticksUntilNextAttack = 0;
	}

}
