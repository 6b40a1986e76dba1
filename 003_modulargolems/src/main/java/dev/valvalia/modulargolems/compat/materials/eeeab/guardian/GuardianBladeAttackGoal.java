/*
 * Ranged special attack for a golem. On the server it spawns a blade burst through the compat
 * proxy and sets the golem's special-attack cooldown. Retreat uses the backstep helper's default
 * distance, height and leap range.
 */
package dev.valvalia.modulargolems.compat.materials.eeeab.guardian;

import dev.valvalia.modulargolems.compat.materials.eeeab.EEEABProxy;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;
import dev.valvalia.modulargolems.content.modifier.special.BaseRangedAttackGoal;

import net.minecraft.world.entity.LivingEntity;

/**
 * Spawns a burst of guardian blades around the golem.
 */
public class GuardianBladeAttackGoal extends BaseRangedAttackGoal {

	public GuardianBladeAttackGoal(AbstractGolemEntity<?, ?> golem, int lv) {
		super(160, 3, 16, golem, lv);
	}

	@Override
	protected boolean performAttack(LivingEntity target) {
		// Client-side calls spawn nothing but still return true.
		if (golem.m_9236_().f_46443_) return true;
		EEEABProxy.spawnGuardianBladeBurst(golem);
		// The cooldown is set only after a burst has been spawned on the server.
		golem.specialAttackCoolDown = 20;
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
