/*
 * Ranged attack that fires a single laser entity from the compat proxy and keeps it in beam. While
 * beam is set, m_8045_ keeps the goal running no matter what the parent's checks say. Each m_8037_
 * tick also turns the golem's look toward its current target. Once the beam reports itself
 * removed, the field is cleared and the parent's logic alone decides again.
 */
package dev.valvalia.modulargolems.compat.materials.eeeab.guardian;

import dev.valvalia.modulargolems.compat.materials.eeeab.EEEABProxy;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;
import dev.valvalia.modulargolems.content.modifier.special.BaseRangedAttackGoal;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Fires a guardian laser beam. The goal keeps running while the beam lives so the golem
 * keeps looking at its target every tick from {@link #m_8037_}.
 */
public class GuardianLaserAttackGoal extends BaseRangedAttackGoal {

	private Entity beam;

	public GuardianLaserAttackGoal(AbstractGolemEntity<?, ?> golem, int lv) {
		super(100, 4, 32, golem, lv);
	}

	@Override
	public boolean m_8045_() {
		if (beam != null) return true;
		return super.m_8045_();
	}

	@Override
	public void m_8037_() {
		// Clearing first means a removed beam neither extends the goal nor steers the look on this
		// tick.
		if (beam != null && beam.m_213877_()) beam = null;
		if (beam != null) {
			LivingEntity target = golem.m_5448_();
			if (target != null) golem.m_21563_().m_24960_(target, 30, 90);
		}
		super.m_8037_();
	}

	@Override
	protected boolean performAttack(LivingEntity target) {
		if (golem.m_9236_().f_46443_) return true;
		Entity laser = EEEABProxy.spawnGuardianLaser(golem, lv);
		// A null laser leaves beam unset and the cooldown untouched, so the goal does not stay
		// alive for it.
		if (laser == null) return true;
		beam = laser;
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
