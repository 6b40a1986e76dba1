/*
 * Wraps the shared teleport backstep so that teleport effects play at the golem's position both
 * before and after the move.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.TeleportBackstepHelper;

/**
 * The Obliterator's backstep: the teleport back, with the Obliterator's teleport sound and
 * particles where it leaves and where it lands.
 */
public class LMTeleportBackstepHelper extends TeleportBackstepHelper {

	private final AbstractGolemEntity<?, ?> golem;

	public LMTeleportBackstepHelper(AbstractGolemEntity<?, ?> golem) {
		super(golem);
		this.golem = golem;
	}

	@Override
	public void start() {
		// The position is read before super.start() and again after it, so each call marks one end
		// of the backstep.
		LMProxy.teleportFxAt(golem.m_9236_(), golem.m_20185_(), golem.m_20186_(), golem.m_20189_());
		super.start();
		LMProxy.teleportFxAt(golem.m_9236_(), golem.m_20185_(), golem.m_20186_(), golem.m_20189_());
	}

}
