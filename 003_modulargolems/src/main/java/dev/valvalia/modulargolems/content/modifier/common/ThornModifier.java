/*
 * Reflects part of the damage a golem takes back onto the living entity that the damage source
 * reports, scaled by the modifier level and a configured fraction. The tooltip shows that fraction
 * times the level as a percent.
 */
package dev.valvalia.modulargolems.content.modifier.common;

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
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;

public class ThornModifier extends GolemModifier {

	private static float getPercent() {
		return MGConfig.COMMON.thorn.get().floatValue();
	}

	public ThornModifier() {
		super(StatFilterType.HEALTH, 5);
	}

	@Override
	public void onDamageMax(AttackCache cache, AbstractGolemEntity<?, ?> golem, int level) {
		if (level <= 0) return;
		var event = cache.getLivingHurtEvent();
		assert event != null;
		var src = event.getSource();
		// Sources matching any of these three types or tags are not reflected.
		if (src.m_269533_(L2DamageTypes.MAGIC)) return;
		if (src.m_276093_(DamageTypes.f_268440_)) return;
		if (src.m_269533_(DamageTypeTags.f_268640_)) return;
		if (src.m_7640_() instanceof LivingEntity le && le.m_6084_()) {
			// Takes the larger of a quarter of getPreDamage and the damage dealt. For example, 20
			// before and 2 dealt gives 5, so a configured 0.2 at level 2 hits the attacker for 5 ×
			// 0.2 × 2 = 2.
			float dmg = Math.max(cache.getPreDamage() / 4, cache.getDamageDealt());
			le.m_6469_(golem.m_9236_().m_269111_().m_269374_(golem), dmg * getPercent() * level);
		}
	}

	@Override
	public List<MutableComponent> getDetail(int level) {
		// A configured 0.2 at level 2 shows as 40%.
		int reflect = Math.round(getPercent() * level * 100);
		MutableComponent percent = Component.m_237113_(reflect + "%").m_130940_(ChatFormatting.AQUA);
		return List.of(Component.m_237110_(getDescriptionId() + ".desc", percent).m_130940_(ChatFormatting.GREEN));
	}
}
