/*
 * Fires Leviathan blast-portal beams through LeviathanBlastPortalModifier.addBeam as a
 * multi-target burst ranged attack that searches for targets within 35 blocks. Backstepping uses
 * the shared default distance, height and leap range.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;
import dev.valvalia.modulargolems.content.modifier.special.BurstRangedGoal;

import net.minecraft.world.entity.LivingEntity;

public class LeviathanBlastPortalAttackGoal extends BurstRangedGoal {

	public LeviathanBlastPortalAttackGoal(AbstractGolemEntity<?, ?> golem, int lv) {
		super(100, 0, 35, golem, lv);
		useMultiTargetSemantics();
	}

	@Override
	protected double searchRange() {
		return 35;
	}

	@Override
	protected int getBurstCount() {
		// Shots per burst grow with level: level 2 gives 6 beams, spaced by the burst delay of 10.
		return lv * 3;
	}

	@Override
	protected int getBurstDelay() {
		return 10;
	}

	@Override
	protected void fire(LivingEntity target, float lateral) {
		LeviathanBlastPortalModifier.addBeam(golem, target);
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
