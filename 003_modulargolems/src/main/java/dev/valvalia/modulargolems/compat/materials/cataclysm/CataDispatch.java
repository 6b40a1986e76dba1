/*
 * Gives the Ignis skills two shared helpers: a blue-flame test, which can only be true for golems,
 * and one call that both heals the golem and raises the target's Blazing Brand, with the amplifier
 * capped at BRAND_MAX.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm;

import com.github.L_Ender.cataclysm.init.ModEffect;

import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

/**
 * Cataclysm checks and effects the Ignis skills share.
 */
public class CataDispatch {

	/** Blazing Brand lasts this long, and stacks up to this amplifier. */
	private static final int BRAND_TICKS = 200, BRAND_MAX = 4;

	/** Whether the entity burns with Ignis's blue flame: a golem in the Ignis final form. */
	public static boolean ignisBlue(LivingEntity entity) {
		// The pattern match is false for null and for any entity that is not a golem.
		return entity instanceof AbstractGolemEntity<?, ?> golem && CataArmorHelper.ignisFinalForm(golem);
	}

	/** The golem heals by amount, and the target's Blazing Brand goes up by stacks. */
	public static void stackBlazingBrand(AbstractGolemEntity<?, ?> golem, LivingEntity target, float amount, int stacks) {
		golem.m_5634_(amount);
		var brand = target.m_21124_(ModEffect.EFFECTBLAZING_BRAND.get());
		// A target with no brand starts at amplifier stacks - 1, since amplifier 0 is the first
		// level. Otherwise stacks are added to the existing amplifier. With BRAND_MAX 4, no brand
		// and stacks 2 gives 1, and amplifier 3 plus 2 is capped at 4.
		int amp = Math.min(BRAND_MAX, brand == null ? stacks - 1 : brand.m_19564_() + stacks);
		target.m_7292_(new MobEffectInstance(ModEffect.EFFECTBLAZING_BRAND.get(), BRAND_TICKS, amp, false, true));
	}

}
