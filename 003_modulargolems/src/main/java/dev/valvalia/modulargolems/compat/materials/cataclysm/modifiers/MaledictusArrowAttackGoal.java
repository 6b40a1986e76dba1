/*
 * Fires a four-arrow volley from just below the golem's eyes with no delay between shots, on a
 * cooldown that MaledictusArrowModifier.cooldownFor scales with level. Backstepping reuses the
 * shared default distance, height and leap range.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.cataclysm_mux.MWCataProxy;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;
import dev.valvalia.modulargolems.content.modifier.special.BurstRangedGoal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.phys.Vec3;

public class MaledictusArrowAttackGoal extends BurstRangedGoal {

	public MaledictusArrowAttackGoal(AbstractGolemEntity<?, ?> golem, int lv) {
		// Lv-scaled cooldown.
		super(MaledictusArrowModifier.cooldownFor(lv), 0, 20, golem, lv);
	}

	@Override
	protected int getBurstCount() {
		return 4;
	}

	@Override
	protected int getBurstDelay() {
		return 0;
	}

	@Override
	protected double getLeapRange() {
		return BackstepHelper.DEFAULT_LEAP_RANGE;
	}

	@Override
	protected BackstepHelper backstep() {
		return new BackstepHelper(golem, BackstepHelper.DEFAULT_DISTANCE, BackstepHelper.DEFAULT_HEIGHT);
	}

	@Override
	protected void fire(LivingEntity target, float lateral) {
		// A missing or dead target ends the shot, and so does a null arrow from the proxy, so
		// nothing is spawned in either case.
		if (target == null || !target.m_6084_()) return;
		Vec3 eye = golem.m_146892_().m_82520_(0, -.1, 0);
		Vec3 dir = target.m_146892_().m_82546_(eye).m_82541_().m_82490_(1.5);
		AbstractArrow arrow = MWCataProxy.createGhostArrow(golem.m_9236_(), golem, target);
		if (arrow == null) return;
		arrow.m_146884_(eye);
		// Velocity is the eye-to-eye direction at speed 1.5 plus random jitter from nextDouble in
		// [0,1): up to ±0.1 on each horizontal axis and an upward lift of 0.2 to 0.3.
		arrow.m_20334_(dir.f_82479_ + (golem.m_217043_().m_188500_() - 0.5) * 0.2,
				dir.f_82480_ + (golem.m_217043_().m_188500_() + 2) * 0.1,
				dir.f_82481_ + (golem.m_217043_().m_188500_() - 0.5) * 0.2);
		// Only creative-mode players can pick up these arrows.
		arrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
		golem.m_9236_().m_7967_(arrow);
	}
}
