/*
 * Adds bonus damage to the golem's DIRECT-tagged attacks equal to a configured fraction of its
 * m_21233_ value per level, and shows that fraction as a percentage.
 */
package dev.valvalia.modulargolems.compat.materials.compositematerial.modifier;

import dev.valvalia.l2damagetracker.contents.attack.AttackCache;
import dev.valvalia.l2damagetracker.contents.attack.DamageModifier;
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

public class PrimitiveBlastModifier extends GolemModifier {

	public PrimitiveBlastModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void modifyDamage(AttackCache cache, AbstractGolemEntity<?, ?> entity, int level) {
		LivingAttackEvent event = cache.getLivingAttackEvent();
		// Attacks with no LivingAttackEvent in the cache, or whose source lacks the DIRECT tag,
		// get no bonus.
		if (event == null) return;
		DamageSource source = event.getSource();
		if (!source.m_269533_(L2DamageTypes.DIRECT)) return;

		double ratio = MGConfig.COMMON.primitiveHealthRatio.get();
		// With an m_21233_ of 100, level 2 and ratio 0.05, addExtra adds 10 damage through the
		// cache's hurt modifiers.
		float val = entity.m_21233_() * level * (float) ratio;
		cache.addHurtModifier(DamageModifier.addExtra(val));
	}

	@Override
	public List<MutableComponent> getDetail(int value) {
		float ratio = (float) (value * MGConfig.COMMON.primitiveHealthRatio.get());
		// The percentage is level × ratio rounded, so level 2 with 0.05 reads "10%".
		int perc = Math.round(100 * ratio);
		var val = Component.m_237113_(perc + "%").m_130940_(ChatFormatting.AQUA);
		return List.of(Component.m_237110_(getDescriptionId() + ".desc", val).m_130940_(ChatFormatting.GREEN));
	}
}
