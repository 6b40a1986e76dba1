/*
 * Lets a golem skill report the ticks left on its cooldown and the translation key that names it,
 * so the cooldown can be shown.
 */
package dev.valvalia.modulargolems.content.modifier.special;

import dev.valvalia.l2library.base.NamedEntry;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;

/**
 * A skill whose cooldown can be shown.
 */
public interface ICooldownSkill {

	/** Ticks until the skill can be used again; 0 when ready. */
	int getRemainingCooldown(AbstractGolemEntity<?, ?> golem);

	/** Translation key of the skill's name. */
	default String getCooldownNameKey() {
		// An entry that is not a NamedEntry falls back to its bare class name.
		return this instanceof NamedEntry<?> entry ? entry.getDescriptionId() : getClass().getSimpleName();
	}

}
