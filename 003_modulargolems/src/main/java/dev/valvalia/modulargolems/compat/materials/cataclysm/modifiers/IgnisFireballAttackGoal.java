/*
 * Fills in the hooks of the shared ranged goal. Cooldown and range come from
 * IgnisFireballModifier, firing goes through that modifier's addFireball, and the backstep and
 * leap use the stock BackstepHelper distances.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;
import dev.valvalia.modulargolems.content.modifier.special.BaseRangedAttackGoal;

import net.minecraft.world.entity.LivingEntity;

/**
 * Ranged goal that casts the fireball barrage at the target.
 */
public class IgnisFireballAttackGoal extends BaseRangedAttackGoal {

	public IgnisFireballAttackGoal(AbstractGolemEntity<?, ?> golem, int lv) {
		super(IgnisFireballModifier.COOLDOWN, IgnisFireballModifier.MIN_RANGE, IgnisFireballModifier.MAX_RANGE, golem, lv);
	}

	@Override
	protected boolean performAttack(LivingEntity target) {
		IgnisFireballModifier.addFireball(golem, lv);
		// This returns true on every call, so the barrage is done in one call. The lightning storm
		// goal, by contrast, returns false until its cast is over.
		return true;
	}

	@Override
	protected BackstepHelper backstep() {
		return new BackstepHelper(golem, BackstepHelper.DEFAULT_DISTANCE, BackstepHelper.DEFAULT_HEIGHT);
	}

	@Override
	protected double getLeapRange() {
		return BackstepHelper.DEFAULT_LEAP_RANGE;
	}
}
