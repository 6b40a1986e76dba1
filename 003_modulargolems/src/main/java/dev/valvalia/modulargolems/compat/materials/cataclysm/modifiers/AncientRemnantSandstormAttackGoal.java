/*
 * A ranged goal for the sandstorm skill. Each attack banks charge-cooldown reduction, then has the
 * golem's sandstorm group maintain itself and assign the golem. The fast-skill armor halves the
 * wait from 400 to 200 ticks, and the backstep uses BackstepHelper's defaults.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;
import dev.valvalia.modulargolems.content.modifier.special.BaseRangedAttackGoal;

import net.minecraft.world.entity.LivingEntity;

public class AncientRemnantSandstormAttackGoal extends BaseRangedAttackGoal {

	public AncientRemnantSandstormAttackGoal(AbstractGolemEntity<?, ?> golem, int lv) {
		super(400, 0, 35, golem, lv);
	}

	@Override
	protected boolean performAttack(LivingEntity target) {
		// Each sandstorm cast adds 80 ticks to the charge modifier's pending reduction.
		AncientRemnantChargeModifier.addChargeReduction(golem);
		var group = AncientRemnantSandstormGroup.of(golem);
		group.maintain(golem, lv);
		group.assign(golem);
		// Always reports the attack as performed once the group has been updated.
		return true;
	}

	@Override
	protected int getWaitTime() {
		return CataArmorHelper.ancientFastSkill(golem) ? 200 : 400;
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
