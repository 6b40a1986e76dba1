package dev.valvalia.modulargolems.content.item.ranged;

/**
 * An item a golem carries on its shoulder. On the dog it sits on the back as it is.
 */
public interface IGenericShoulderWeapon extends IDogBackWeapon {
}
