/*
 * Cuts a flat amount from each damage instance the golem takes, level times
 * obsidianDamageReduction, never going below zero. The constructor fixes the stat filter to MASS
 * and the maximum level to 5.
 */
package dev.valvalia.modulargolems.compat.materials.compositematerial.modifier;

import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.init.data.MGConfig;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

public class ObsidianModifier extends GolemModifier {

	public ObsidianModifier() {
		super(StatFilterType.MASS, 5);
	}

	@Override
	public void onDamaged(AbstractGolemEntity<?, ?> entity, LivingDamageEvent event, int level) {
		int factor = MGConfig.COMMON.obsidianDamageReduction.get();
		// With factor 3 at level 2, 7 damage becomes 1 and 5 damage becomes 0, because the floor
		// stops negative amounts.
		event.setAmount(Math.max(0, event.getAmount() - level * factor));
	}

	@Override
	public List<MutableComponent> getDetail(int value) {
		// The detail shows the flat reduction itself, level × factor, with no percentage.
		int factor = value * MGConfig.COMMON.obsidianDamageReduction.get();
		var val = Component.m_237113_("" + factor).m_130940_(ChatFormatting.AQUA);
		return List.of(Component.m_237110_(getDescriptionId() + ".desc", val).m_130940_(ChatFormatting.GREEN));
	}
}
