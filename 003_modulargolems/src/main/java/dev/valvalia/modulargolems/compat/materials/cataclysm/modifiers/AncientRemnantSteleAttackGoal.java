/*
 * Ranged goal that calls the stele pattern down on its target, using the stele modifier's cooldown
 * and range limits, and backs away with the default backstep settings.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;
import dev.valvalia.modulargolems.content.modifier.special.BaseRangedAttackGoal;

import net.minecraft.world.entity.LivingEntity;

public class AncientRemnantSteleAttackGoal extends BaseRangedAttackGoal {

	public AncientRemnantSteleAttackGoal(AbstractGolemEntity<?, ?> mob, int lv) {
		super(AncientRemnantSteleModifier.COOLDOWN, AncientRemnantSteleModifier.MIN_RANGE,
				AncientRemnantSteleModifier.MAX_RANGE, mob, lv);
	}

	@Override
	protected boolean performAttack(LivingEntity target) {
		// Returns true unconditionally, because a single addStele call schedules the whole
		// pattern.
		AncientRemnantSteleModifier.addStele(golem, target, lv);
		return true;
	}

	@Override
	protected int getWaitTime() {
		// With the fast-skill bonus, the 200-tick cooldown halves to 100 ticks.
		return CataArmorHelper.ancientFastSkill(golem) ? AncientRemnantSteleModifier.COOLDOWN / 2 : AncientRemnantSteleModifier.COOLDOWN;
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
