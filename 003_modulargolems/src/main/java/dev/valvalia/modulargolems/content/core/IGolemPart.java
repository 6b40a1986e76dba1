/*
 * Parts are told apart and put in order by their ordinal alone.
 */
package dev.valvalia.modulargolems.content.core;

/**
 * A part of a golem type; a golem is made of one of each, in the order of their ordinals.
 */
public interface IGolemPart<P extends IGolemPart<P>> {

	int ordinal();

}
