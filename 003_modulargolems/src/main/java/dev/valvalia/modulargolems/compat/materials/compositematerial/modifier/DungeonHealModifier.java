/*
 * Passes a share of each heal the golem receives on to its owner, when there is one, scaled by
 * dungeonLinkHealFactor and the modifier level.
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
import net.minecraft.world.entity.player.Player;

public class DungeonHealModifier extends GolemModifier {

	// guards against heal callbacks triggering each other again
	private static boolean recursive = false;

	public DungeonHealModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onHealPost(float heal, AbstractGolemEntity<?, ?> golem, int value) {
		// The flag is static, so while one golem is passing on a heal, heal callbacks for every
		// golem with this modifier are skipped.
		if (recursive) return;
		recursive = true;
		double factor = MGConfig.COMMON.dungeonLinkHealFactor.get();
		// A heal of 4 with factor 0.5 at level 1 gives the owner 2.
		double val = heal * factor * value;
		Player player = golem.getOwner();
		if (player != null) {
			player.m_5634_((float) val);
		}
		recursive = false;
	}

	@Override
	public List<MutableComponent> getDetail(int value) {
		float factor = (float) (value * MGConfig.COMMON.dungeonLinkHealFactor.get());
		// Shown as a percentage of each heal, level × factor, rounded.
		int perc = Math.round(100 * factor);
		var val = Component.m_237113_(perc + "%").m_130940_(ChatFormatting.AQUA);
		return List.of(Component.m_237110_(getDescriptionId() + ".desc", val).m_130940_(ChatFormatting.GREEN));
	}
}
