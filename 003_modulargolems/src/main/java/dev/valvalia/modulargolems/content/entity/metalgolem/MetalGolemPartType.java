/*
 * The parts a metal golem is built from: each arm, the body and the legs.
 */
package dev.valvalia.modulargolems.content.entity.metalgolem;

import dev.valvalia.modulargolems.content.core.IGolemPart;

public enum MetalGolemPartType implements IGolemPart<MetalGolemPartType> {
	LEFT, RIGHT, BODY, LEGS
}
