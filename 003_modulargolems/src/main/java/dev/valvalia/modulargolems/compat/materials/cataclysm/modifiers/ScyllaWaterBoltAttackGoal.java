/*
 * Ranged burst attack that throws Scylla spears at the target. BurstRangedGoal handles cooldown,
 * range and burst timing, while this class supplies the shot, the burst size and the backstep.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.cataclysm_mux.GolemCataProxy;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;
import dev.valvalia.modulargolems.content.modifier.special.BurstRangedGoal;

import net.minecraft.world.entity.LivingEntity;

/** Scylla water bolts: throws spears at the target in bursts. */
public class ScyllaWaterBoltAttackGoal extends BurstRangedGoal {

	public ScyllaWaterBoltAttackGoal(AbstractGolemEntity<?, ?> entity, int lv) {
		super(ScyllaWaterBoltModifier.cooldownFor(lv), ScyllaWaterBoltModifier.MIN_RANGE,
				ScyllaWaterBoltModifier.MAX_RANGE, entity, lv);
	}

	@Override
	protected void fire(LivingEntity target, float lateral) {
		// The false flag and the lateral offset chosen by BurstRangedGoal go straight to the spear
		// throw.
		GolemCataProxy.scyllaSpearThrow(golem, target, false, lateral);
	}

	@Override
	protected int getBurstDelay() {
		// quick chain, one tick apart
		return 1;
	}

	@Override
	protected int getBurstCount() {
		// Read each time it is asked for, so the burst grows from 1 to 3 as soon as the storm
		// final form holds.
		return ScyllaWaterBoltModifier.burstCount(golem);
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
