/*
 * Five fixed groups, kept in their declaration order.
 */
package dev.valvalia.modulargolems.content.core;

/**
 * The group a modifier is listed under.
 */
public enum StatFilterType {
	HEALTH, ATTACK, MASS, MOVEMENT, HEAD
}
