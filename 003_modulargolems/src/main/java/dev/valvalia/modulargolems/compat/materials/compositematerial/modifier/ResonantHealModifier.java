/*
 * Spreads a share of each heal the golem receives to nearby golems that also carry this modifier
 * and pass its m_7307_ check. The share scales with both the healed golem's level and each
 * receiver's own level. The search range comes from resonanceHealRange.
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
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ResonantHealModifier extends GolemModifier {

	// guards against heals on nearby golems triggering this again
	private static boolean recursive = false;

	public ResonantHealModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onHealPost(float heal, AbstractGolemEntity<?, ?> golem, int value) {
		if (recursive) return;
		recursive = true;
		double factor = MGConfig.COMMON.resonanceHealFactor.get();
		double val = heal * factor * value;
		Level level = golem.m_9236_();
		AABB aabb = golem.m_20191_().m_82400_(MGConfig.COMMON.resonanceHealRange.get());
		var list = level.m_45976_(AbstractGolemEntity.class, aabb);
		for (var e : list) {
			// The healed golem itself is skipped, and the containsKey check makes sure the level
			// read on the next line exists before it is unboxed.
			if (e != golem && e.m_7307_(golem) && e.getModifiers().containsKey(this)) {
				int lvl = (Integer) e.getModifiers().get(this);
				// A heal of 10 with factor 0.2 at level 1 gives val 2; a neighbour at level 3 then
				// receives 6.
				e.m_5634_((float) val * lvl);
			}
		}
		recursive = false;
	}

	@Override
	public List<MutableComponent> getDetail(int value) {
		float factor = (float) (MGConfig.COMMON.resonanceHealFactor.get() * value);
		// The percentage uses only this golem's level; receivers multiply it again by their own
		// level.
		int perc = Math.round(factor * 100);
		int range = MGConfig.COMMON.resonanceHealRange.get();
		var cperc = Component.m_237113_(perc + "%").m_130940_(ChatFormatting.AQUA);
		var crange = Component.m_237113_(range + "").m_130940_(ChatFormatting.AQUA);
		return List.of(Component.m_237110_(getDescriptionId() + ".desc", cperc, crange).m_130940_(ChatFormatting.GREEN));
	}
}
