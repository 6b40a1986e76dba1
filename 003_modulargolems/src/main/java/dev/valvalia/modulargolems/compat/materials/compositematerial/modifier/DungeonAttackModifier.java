/*
 * Heals the golem by a configured share of the damage it just dealt with a DIRECT-tagged attack,
 * scaled by the modifier level, and shows that share as a percentage in its detail text.
 */
package dev.valvalia.modulargolems.compat.materials.compositematerial.modifier;

import dev.valvalia.l2damagetracker.contents.attack.AttackCache;
import dev.valvalia.l2damagetracker.init.data.L2DamageTypes;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.init.data.MGConfig;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraftforge.event.entity.living.LivingAttackEvent;

public class DungeonAttackModifier extends GolemModifier {

	public DungeonAttackModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void finalizeHurtTarget(AttackCache cache, AbstractGolemEntity<?, ?> golem, int value) {
		LivingAttackEvent event = cache.getLivingAttackEvent();
		// Without a LivingAttackEvent in the cache, or with a source lacking the DIRECT tag, no
		// heal is given.
		if (event == null) return;
		DamageSource source = event.getSource();
		if (!source.m_269533_(L2DamageTypes.DIRECT)) return;
		double cost = MGConfig.COMMON.dungeonMeleeHealFactor.get();
		// The heal is damage dealt × dungeonMeleeHealFactor × level; 10 damage with factor 0.1 at
		// level 2 passes 2 to m_5634_.
		golem.m_5634_((float) (cache.getDamageDealt() * cost * value));
	}

	@Override
	public List<MutableComponent> getDetail(int value) {
		float factor = (float) (value * MGConfig.COMMON.dungeonMeleeHealFactor.get());
		// Level 2 with factor 0.1 reads "20%".
		int perc = Math.round(100 * factor);
		var val = Component.m_237113_(perc + "%").m_130940_(ChatFormatting.AQUA);
		return List.of(Component.m_237110_(getDescriptionId() + ".desc", val).m_130940_(ChatFormatting.GREEN));
	}
}
