/*
 * Routes every slot read, write and split of this container through the parent menu's item
 * wrappers for the golem, and on a content change asks a humanoid golem to reassess.
 */
package dev.valvalia.modulargolems.content.menu.equipment;

import dev.valvalia.l2library.base.menu.base.BaseContainerMenu;
import dev.valvalia.mob_weapon_api.api.ai.ItemWrapper;
import dev.valvalia.modulargolems.content.entity.humanoid.HumanoidGolemEntity;

import net.minecraft.world.item.ItemStack;

public class EquipmentsContainer extends BaseContainerMenu.BaseContainer<EquipmentsMenu> {

	public EquipmentsContainer(EquipmentsMenu menu) {
		super(0, menu);
	}

	private ItemWrapper getWrapper(int i) {
		// With no golem bound, each slot resolves to ItemWrapper.EMPTY, so these calls do not
		// touch a null golem.
		return parent.golem == null ? ItemWrapper.EMPTY : parent.getWrapperAt(i);
	}

	@Override
	public ItemStack m_8020_(int i) {
		return getWrapper(i).getItem();
	}

	@Override
	public void m_6836_(int i, ItemStack stack) {
		getWrapper(i).setItem(stack);
	}

	public ItemStack m_7407_(int i, int j) {
		return getWrapper(i).getItem().m_41620_(j);
	}

	@Override
	public void m_6596_() {
		// Only humanoid golems react to a change; other golems are left alone.
		if (parent.golem instanceof HumanoidGolemEntity e) {
			e.triggerReassess();
		}
	}

}
