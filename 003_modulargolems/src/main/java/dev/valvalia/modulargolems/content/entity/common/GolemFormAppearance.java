package dev.valvalia.modulargolems.content.entity.common;

import net.minecraft.world.entity.LivingEntity;

/**
 * How a golem shows its final form, by its form appearance mode: 0 when it is in its final form,
 * 1 never, 2 always, 3 once its health is down to the given share.
 */
public final class GolemFormAppearance {

	public static final int AUTO = 0, NORMAL = 1, FINAL = 2, BY_HEALTH = 3;

	private GolemFormAppearance() {
	}

	/** Whether the entity shows its final form; an entity that is no golem shows it when in it. */
	public static boolean visualFinal(LivingEntity entity, boolean actualFinal, float healthRatio) {
		if (!(entity instanceof AbstractGolemEntity<?, ?> golem)) return actualFinal;
		return switch (golem.getFormAppearance()) {
			case NORMAL -> false;
			case FINAL -> true;
			case BY_HEALTH -> golem.m_21223_() <= golem.m_21233_() * healthRatio;
			default -> actualFinal;
		};
	}

}
