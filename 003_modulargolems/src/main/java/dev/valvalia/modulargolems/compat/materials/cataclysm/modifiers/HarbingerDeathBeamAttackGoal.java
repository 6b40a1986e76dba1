package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import com.github.L_Ender.cataclysm.init.ModSounds;

import dev.valvalia.cataclysm_mux.GolemCataProxy;
import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;
import dev.valvalia.modulargolems.content.modifier.special.BaseRangedAttackGoal;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Harbinger death laser — charges up while looking at the target, then fires a beam that stays
 * attached to the golem's beam origin. Wait time is halved in the Harbinger's final form.
 */
public class HarbingerDeathBeamAttackGoal extends BaseRangedAttackGoal {

	private static final int CHARGE_TICKS = 18;
	private static final int BEAM_DURATION = 60;

	private Entity beam;
	/**
	 * -1 means no windup is in progress. 0 means the windup is done and the beam fires on the next
	 * call.
	 */
	private int chargeTicks = -1;

	public HarbingerDeathBeamAttackGoal(AbstractGolemEntity<?, ?> golem, int lv) {
		// Base interval of 400 ticks, range 0 to 35.
		super(HarbingerDeathBeamModifier.COOLDOWN, HarbingerDeathBeamModifier.MIN_RANGE, HarbingerDeathBeamModifier.MAX_RANGE, golem, lv);
	}

	@Override
	public boolean m_8045_() {
		// Stays active while a beam exists, even after the base goal would stop.
		return beam != null || super.m_8045_();
	}

	@Override
	public void m_8041_() {
		// Resets the windup so an interrupted charge-up replays the prepare sound next time.
		this.chargeTicks = -1;
		super.m_8041_();
	}

	@Override
	public boolean m_183429_() {
		return true; // tick every game tick while charging and firing
	}

	@Override
	public void m_8037_() {
		// apply the pending wait reduction granted by the Harbinger charge
		int reduction = HarbingerDeathBeamModifier.takeBeamReduction(golem);
		// Pending reduction is subtracted from attackTime, so a Harbinger charge brings the next
		// beam closer.
		if (reduction > 0) this.attackTime -= reduction;
		LivingEntity le = golem.m_5448_();
		if (beam != null) {
			// A removed beam is dropped, which lets the goal end and a new beam be created later.
			if (beam.m_213877_()) { beam = null; }
			else {
				if (le != null)
					golem.m_21563_().m_24960_(le, 30, 90);
				GolemCataProxy.updateLaser(golem, beam); // update the existing laser, don't recreate
				// laser follows the golem too: keep its origin at the beam muzzle
				Vec3 origin = golem.getBeamOrigin();
				beam.m_20343_(origin.f_82479_, origin.f_82480_, origin.f_82481_);
			}
		}
		super.m_8037_();
	}

	@Override
	protected boolean performAttack(LivingEntity target) {
		if (chargeTicks < 0) {
			// The prepare sound plays once per windup, only on the first call.
			chargeTicks = CHARGE_TICKS;
			golem.m_9236_().m_6269_(null, golem,
					ModSounds.HARBINGER_DEATHLASER_PREPARE.get(), SoundSource.HOSTILE, 4, 1.2f);
		}
		if (chargeTicks > 0) {
			chargeTicks--;
			golem.m_21563_().m_24960_(target, 30, 90);
			// 18 calls count down before the beam spawns, turning the look toward the target each
			// time.
			return false; // still charging up on the target
		}
		chargeTicks = -1;
		beam = GolemCataProxy.addLaserBeam(golem, BEAM_DURATION);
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
		// Final form example: 400 becomes 200. The floor of 1 keeps the wait positive.
		return CataArmorHelper.harbingerFinalForm(golem) ? Math.max(1, base / 2) : base;
	}
}
