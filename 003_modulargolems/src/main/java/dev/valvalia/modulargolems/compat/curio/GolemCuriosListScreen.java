/*
 * Builds the Curios list screen for an entity's accessory slots. When that entity is a golem, it
 * also adds the golem equipment tab row, using the Curios compat tab as the selected tab.
 * screenWidth and screenHeight expose the screen size to code that works through ITabScreen.
 */
package dev.valvalia.modulargolems.compat.curio;

import dev.valvalia.l2tabs.compat.BaseCuriosListScreen;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.menu.registry.EquipmentGroup;
import dev.valvalia.modulargolems.content.menu.tabs.GolemTabManager;
import dev.valvalia.modulargolems.content.menu.tabs.ITabScreen;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class GolemCuriosListScreen extends BaseCuriosListScreen<GolemCuriosListMenu> implements ITabScreen {

	public GolemCuriosListScreen(GolemCuriosListMenu cont, Inventory plInv, Component title) {
		super(cont, plInv, title);
	}

	@Override
	public void m_7856_() {
		// Tabs are set up after the base screen's own setup, so they are added on top of the
		// existing widgets.
		super.m_7856_();
		var compat = CurioCompatRegistry.get();
		assert compat != null;
		var entity = f_97732_.curios.entity;
		// Entities that are not golems get the plain Curios list with no tab row.
		if (!(entity instanceof AbstractGolemEntity<?, ?> golem)) return;
		new GolemTabManager<>(this, new EquipmentGroup(golem)).init(e -> {
			// Each tab widget the manager creates is handed to m_142416_ on this screen.
			m_142416_(e);
		}, compat.tab);
	}

	@Override
	public int screenWidth() {
		return f_96543_;
	}

	@Override
	public int screenHeight() {
		return f_96544_;
	}

}
