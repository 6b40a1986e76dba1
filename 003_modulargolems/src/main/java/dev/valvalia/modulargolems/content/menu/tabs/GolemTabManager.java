/*
 * Lays out and wires the tab buttons. init places one button per registered tab, left to right
 * from the screen's centre. Each button, when pressed, sends a GolemTabToServer with the group's
 * golem id and the tab's id.
 */
package dev.valvalia.modulargolems.content.menu.tabs;

import dev.valvalia.modulargolems.content.menu.registry.EquipmentGroup;
import dev.valvalia.modulargolems.content.menu.registry.GolemTabRegistry;
import dev.valvalia.modulargolems.init.ModularGolems;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * The tab bar above a golem's menu screen: one tab for each registered menu, in order, above the
 * 176 wide panel in the middle of the screen. The tab of the menu shown is pressed; another asks
 * the server to open its menu of the golem.
 */
public class GolemTabManager<G extends EquipmentGroup> {

	/**
	 * Tabs are placed 26 apart, one tab width, so they touch edge to edge.
	 */
	private static final int TAB_W = 26, TAB_H = 28;

	private final ITabScreen screen;
	private final G group;

	public GolemTabManager(ITabScreen screen, G group) {
		this.screen = screen;
		this.group = group;
	}

	public void init(Consumer<AbstractWidget> addWidget, GolemTabToken selected) {
		// 88 is half the 176 panel width, so the first tab lines up with the panel's left edge,
		// and the row's bottom sits 83 above the centre. Example: a 400 by 300 screen gives x =
		// 112 and y = 150 - 83 - 28 = 39.
		int x = screen.screenWidth() / 2 - 88, y = screen.screenHeight() / 2 - 83 - TAB_H;
		for (var tab : GolemTabRegistry.tabs()) {
			var button = new TabButton(x, y, tab);
			// Only the selected tab is inactive, so pressing it does nothing.
			button.f_93623_ = tab != selected;
			addWidget.accept(button);
			x += TAB_W;
		}
	}

	private class TabButton extends Button {

		private TabButton(int x, int y, GolemTabToken tab) {
			// The label key uses only the path of the tab id; a press sends the golem's entity id,
			// which the server looks up again.
			super(x, y, TAB_W, TAB_H, Component.m_237115_("modulargolems.tab." + tab.id().m_135815_()),
					b -> ModularGolems.HANDLER.toServer(GolemTabToServer.of(group.golem.m_19879_(), tab.id())), f_252438_);
		}

	}

}
