/*
 * Lets an entity report, as an int array, which slot indexes are its shoulder slots.
 */
package dev.valvalia.modulargolems.content.entity.common;

public interface IShoulderWeaponSupportEntity {

	int[] shoulderSlotIndexes();
	
}
