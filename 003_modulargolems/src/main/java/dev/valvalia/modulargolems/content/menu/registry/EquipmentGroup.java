/*
 * Holds the one golem a tab bar belongs to; GolemTabManager reads the golem's id from here when a
 * tab is pressed.
 */
package dev.valvalia.modulargolems.content.menu.registry;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;

/**
 * The golem whose menus a tab bar switches between.
 */
public class EquipmentGroup {

	public final AbstractGolemEntity<?, ?> golem;

	public EquipmentGroup(AbstractGolemEntity<?, ?> golem) {
		this.golem = golem;
	}

}
