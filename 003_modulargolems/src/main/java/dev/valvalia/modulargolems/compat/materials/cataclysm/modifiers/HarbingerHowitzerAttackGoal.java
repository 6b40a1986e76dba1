/*
 * A ranged attack goal that lobs a howitzer volley in one call to performAttack. It aims at the
 * target's mid-height from the golem's eye, adds beam reduction ticks, and shares the backstep and
 * final-form wait rules of the other harbinger goals.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.cataclysm_mux.GolemCataProxy;
import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;
import dev.valvalia.modulargolems.content.modifier.special.BaseRangedAttackGoal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class HarbingerHowitzerAttackGoal extends BaseRangedAttackGoal {

	public HarbingerHowitzerAttackGoal(AbstractGolemEntity<?, ?> golem, int lv) {
		super(HarbingerHowitzerModifier.COOLDOWN, HarbingerHowitzerModifier.MIN_RANGE, HarbingerHowitzerModifier.MAX_RANGE, golem, lv);
	}

	@Override
	protected boolean performAttack(LivingEntity target) {
		// The client returns true without firing, so it never adds reduction ticks or spawns
		// shells.
		if (golem.m_9236_().m_5776_()) return true;
		HarbingerDeathBeamModifier.addBeamReduction(golem);
		double dx = target.m_20185_() - golem.m_20185_();
		// Aims at half the target's eye height above its feet, measured from the golem's eye.
		double dy = (target.m_20186_() + target.m_20192_() * 0.5) - golem.m_20188_();
		double dz = target.m_20189_() - golem.m_20189_();
		double horizontal = Math.sqrt(dx * dx + dz * dz);
		// Raising the vertical part by six times the horizontal distance makes a steep lob: a
		// target 10 blocks away on level ground gives roughly (10, 60, 0).
		Vec3 dir = new Vec3(dx, dy + horizontal * 6, dz);
		// Every shell in the volley gets the same direction; level 2 and above fires 7 instead of
		// 5.
		int count = lv >= 2 ? 7 : 5;
		for (int i = 0; i < count; i++)
			GolemCataProxy.shootHowitzer(golem, dir);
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

	@Override
	protected int getWaitTime() {
		int base = super.getWaitTime();
		return CataArmorHelper.harbingerFinalForm(golem) ? Math.max(1, base / 2) : base;
	}

}
