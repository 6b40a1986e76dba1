package dev.valvalia.modulargolems.content.entity.common;

/**
 * A golem's own settings.
 */
public class GolemConfigEntry {

	/** Distance at which a following golem stops; 0 or less keeps its mode's own. */
	public double stopDistance;

}
