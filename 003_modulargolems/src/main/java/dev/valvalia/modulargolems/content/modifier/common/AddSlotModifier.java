/*
 * Golem modifier that adds as many upgrade slots as its level, and describes itself by placing the
 * level, in aqua, into its green .desc text.
 */
package dev.valvalia.modulargolems.content.modifier.common;

import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.item.upgrade.IUpgradeItem;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class AddSlotModifier extends GolemModifier {

	public AddSlotModifier(int slot) {
		super(StatFilterType.MASS, slot);
	}

	@Override
	public List<MutableComponent> getDetail(int level) {
		var lv = Component.m_237113_("" + level).m_130940_(ChatFormatting.AQUA);
		return List.of(Component.m_237110_(getDescriptionId() + ".desc", lv).m_130940_(ChatFormatting.GREEN));
	}

	@Override
	public int addSlot(List<IUpgradeItem> list, int lv) {
		// The upgrade list is not consulted; level 3 yields 3 slots.
		return lv;
	}
}
