/*
 * Stat modifier whose entries each pair a stat type with a value supplier; its detail lines show
 * each entry's total at a given level. It is always filed under the attack filter type.
 */
package dev.valvalia.modulargolems.content.modifier.base;

import dev.valvalia.modulargolems.content.core.GolemStatType;
import dev.valvalia.modulargolems.content.core.StatFilterType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * A modifier that adds to golem stats, each entry's value once per level.
 */
public class AttributeGolemModifier extends GolemModifier {

	public record AttrEntry(GolemStatType type, Supplier<Double> value) {
	}

	public final AttrEntry[] entries;

	public AttributeGolemModifier(int maxLevel, AttrEntry... entries) {
		// Every attribute modifier takes the ATTACK filter, whatever its entries are.
		super(StatFilterType.ATTACK, maxLevel);
		this.entries = entries;
	}

	@Override
	public List<MutableComponent> getDetail(int level) {
		List<MutableComponent> list = new ArrayList<>();
		// Value times level, read fresh from the supplier on each call. Example: value 2.0 at
		// level 3 shows "+6.0 " before the attribute's translated name, all in blue.
		for (AttrEntry e : entries)
			list.add(Component.m_237113_("+" + e.value().get() * level + " ")
					.m_7220_(Component.m_237115_(e.type().attribute().get().m_22087_())).m_130940_(ChatFormatting.BLUE));
		return list;
	}

}
