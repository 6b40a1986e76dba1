/*
 * Detects a name-based easter egg on a golem.
 */
package dev.valvalia.modulargolems.util;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;

public class EsterEggUtil {

	/** A golem named Kobe, whatever the case, has a voice of its own. */
	public static boolean isKobe(AbstractGolemEntity<?, ?> golem) {
		var name = golem.m_7770_();
		// An unnamed golem gives false, while KOBE and Kobe both match.
		return name != null && name.getString().equalsIgnoreCase("kobe");
	}

}
