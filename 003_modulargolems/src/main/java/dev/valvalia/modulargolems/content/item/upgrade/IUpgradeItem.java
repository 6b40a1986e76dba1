package dev.valvalia.modulargolems.content.item.upgrade;

/**
 * An item that is applied to a golem in one of its upgrade slots.
 */
public interface IUpgradeItem {
}
