/*
 * The parts a humanoid golem is built from: body, arms and legs.
 */
package dev.valvalia.modulargolems.content.entity.humanoid;

import dev.valvalia.modulargolems.content.core.IGolemPart;

public enum HumanoidGolemPartType implements IGolemPart<HumanoidGolemPartType> {
	BODY, ARMS, LEGS
}
