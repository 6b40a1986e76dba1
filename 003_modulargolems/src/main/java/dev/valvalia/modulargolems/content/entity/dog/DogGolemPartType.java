/*
 * The parts a dog golem is built from: body, head and legs.
 */
package dev.valvalia.modulargolems.content.entity.dog;

import dev.valvalia.modulargolems.content.core.IGolemPart;

public enum DogGolemPartType implements IGolemPart<DogGolemPartType> {
	BODY, HEAD, LEGS
}
