/*
 * Gives GolemTabManager the screen size it centres the tab row on.
 */
package dev.valvalia.modulargolems.content.menu.tabs;

/**
 * A screen that shows the golem tab bar, placed from the screen's size.
 */
public interface ITabScreen {

	int screenWidth();

	int screenHeight();

}
