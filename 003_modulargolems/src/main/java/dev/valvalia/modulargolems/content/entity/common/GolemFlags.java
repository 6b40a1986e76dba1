package dev.valvalia.modulargolems.content.entity.common;

/**
 * Flags a golem's modifiers give it.
 */
public enum GolemFlags {
	/** The golem picks no targets and uses no charge. */
	PASSIVE,
	/** The golem leaps at targets and lands with an earthquake. */
	EARTH_QUAKE,
	/** The golem mends itself. */
	REFORGE,
	/** The golem's skills see through blocks. */
	SEE_THROUGH
}
