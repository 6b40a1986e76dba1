/*
 * Trades upgrade slots for a damage multiplier: each level removes one slot and applies
 * primitiveDamageMultiplier once more to the damage the golem takes.
 */
package dev.valvalia.modulargolems.compat.materials.compositematerial.modifier;

import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.item.upgrade.IUpgradeItem;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.init.data.MGConfig;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

public class PrimitiveCurseModifier extends GolemModifier {

	public PrimitiveCurseModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onDamaged(AbstractGolemEntity<?, ?> entity, LivingDamageEvent event, int level) {
		double multiplier = MGConfig.COMMON.primitiveDamageMultiplier.get();
		// The multiplier compounds per level; 0.9 at level 2 gives 0.81, so 10 damage becomes 8.1.
		float fac = (float) Math.pow(multiplier, level);
		event.setAmount(event.getAmount() * fac);
	}

	@Override
	public int addSlot(List<IUpgradeItem> upgrades, int lv) {
		// The negative return takes away one slot per level, so level 2 removes two.
		return -lv;
	}

	@Override
	public List<MutableComponent> getDetail(int value) {
		float multiplier = (float) Math.pow(MGConfig.COMMON.primitiveDamageMultiplier.get(), value);
		// Shown as the fraction removed: 1 − 0.81 rounds to "19%". The second argument is the
		// level, which equals the slots lost.
		int perc = Math.round(100 * (1 - multiplier));
		var cperc = Component.m_237113_(perc + "%").m_130940_(ChatFormatting.AQUA);
		var cv = Component.m_237113_("" + value).m_130940_(ChatFormatting.AQUA);
		return List.of(Component.m_237110_(getDescriptionId() + ".desc", cperc, cv).m_130940_(ChatFormatting.GREEN));
	}
}
