/*
 * A burst ranged goal that fires harbinger missiles straight at the target's eye. After each shot
 * it turns the golem toward the target. Its cooldown comes from
 * HarbingerMissileModifier.cooldownFor, so it shortens as the level rises.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.cataclysm_mux.MWCataProxy;
import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;
import dev.valvalia.modulargolems.content.modifier.special.BurstRangedGoal;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class HarbingerMissileAttackGoal extends BurstRangedGoal {

	public HarbingerMissileAttackGoal(AbstractGolemEntity<?, ?> golem, int lv) {
		super(HarbingerMissileModifier.cooldownFor(lv), HarbingerMissileModifier.MIN_RANGE, HarbingerMissileModifier.MAX_RANGE, golem, lv);
	}

	@Override
	protected int getBurstDelay() {
		// Returned to BurstRangedGoal as the delay between shots in one burst.
		return 4;
	}

	@Override
	protected void fire(LivingEntity target, float lateral) {
		// An eye-to-eye unit vector; the lateral argument is not used.
		Vec3 dir = target.m_146892_().m_82546_(golem.m_146892_()).m_82541_();
		MWCataProxy.shootMissile(golem, dir);
		Vec3 flat = new Vec3(target.m_20185_() - golem.m_20185_(), 0, target.m_20189_() - golem.m_20189_()).m_82541_();
		// atan2(-x, z) in degrees; a target straight along +x gives (1, 0, 0) and a yaw of -90.
		float yaw = (float) (Mth.m_14136_(-flat.f_82479_, flat.f_82481_) * 57.2957763671875);
		golem.m_146922_(yaw);
		// Setting the entity, body and head yaw together keeps the model facing the shot.
		golem.f_20883_ = yaw;
		golem.f_20885_ = yaw;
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
