/*
 * Casts a laser at the target on a fixed tick schedule, with the golem's heading locked to the yaw
 * computed when the cast began. performAttack arms the cast. Each m_8037_ call advances castTicks
 * through charge, fire and end, and in phase two may roll a follow-up quad-laser chain that
 * stretches the cast from 50 to 70 ticks. The fired beam entity is kept until it reports removal;
 * while it exists, the goal keeps running and the golem's look follows the target.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.obliterator;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMProxy;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMTeleportBackstepHelper;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor.LMArmorHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;
import dev.valvalia.modulargolems.content.modifier.special.BaseRangedAttackGoal;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class ObliteratorLaserAttackGoal extends BaseRangedAttackGoal {

	/**
	 * Single cast: sound at 1, particles 5 to 22, fire at 23, a possible teleport at 35 and the
	 * end at 50.
	 */
	private static final int CHARGE_SOUND_TICK = 1;
	private static final int CHARGE_PARTICLE_START = 5;
	private static final int CHARGE_PARTICLE_END = 22;
	private static final int FIRE_TICK = 23;
	private static final float TELEPORT_RANGE = 16.0F;
	private static final int TELEPORT_TICK = 35;
	/**
	 * Quad chain: charge and reposition at 32, particles 34 to 45, fire at 46 and the end at 70.
	 */
	private static final int QUAD_CHARGE_TICK = 32;
	private static final int QUAD_FIRE_TICK = 46;
	private static final int QUAD_PARTICLE_START = 33;
	private static final int END_TICK_QUAD = 70;
	private static final int END_TICK_SINGLE = 50;

	private Entity beam;
	private boolean casting;
	private int castTicks;
	private boolean quadChain;
	private boolean quadRight;
	private float castYaw;
	/**
	 * Records whether this cast reached the fire tick; m_8041_ reads it.
	 */
	private boolean beamFired;

	public ObliteratorLaserAttackGoal(AbstractGolemEntity<?, ?> golem, int lv) {
		// Cooldown 200, with a ranged window from 2 to 32.
		super(200, 2, 32, golem, lv);
	}

	@Override
	public void m_8056_() {
		super.m_8056_();
		casting = false;
		castTicks = 0;
		quadChain = false;
		beamFired = false;
	}

	@Override
	public boolean m_8045_() {
		// A live beam keeps the goal running after casting has ended, so the look tracking below
		// continues.
		return casting || beam != null || super.m_8045_();
	}

	@Override
	public void m_8041_() {
		super.m_8041_();
		casting = false;
		// When the goal stops before firing, attackTime is stamped with the level's m_46467_
		// value.
		if (!beamFired) {
			attackTime = golem.m_9236_().m_46467_();
		}
	}

	@Override
	public boolean m_183429_() {
		return true;
	}

	@Override
	public void m_8037_() {
		// The reference is dropped once the beam reports m_213877_, which lets m_8045_ fall back
		// to the other conditions.
		if (beam != null && beam.m_213877_()) {
			beam = null;
		}

		if (casting) {
			LivingEntity target = golem.m_5448_();
			if (target == null || golem.m_213877_()) {
				casting = false;
			} else {
				castTicks++;
				// Re-applying castYaw every tick keeps the beam's direction fixed at the angle
				// taken when the cast began.
				golem.m_146922_(castYaw);
				golem.f_20883_ = castYaw;
				golem.f_20885_ = castYaw;

				if (castTicks == CHARGE_SOUND_TICK) LMProxy.obliteratorLaserCharge(golem);
				if (castTicks >= CHARGE_PARTICLE_START && castTicks <= CHARGE_PARTICLE_END)
					LMProxy.obliteratorLaserChargeParticles(golem);
				if (castTicks == FIRE_TICK) {
					beam = LMProxy.obliteratorLaserFire(golem, target, lv, castYaw);
					beamFired = true;
					golem.specialAttackCoolDown = 20;

					// In phase two there is a 60% chance to chain into the quad laser, with its
					// side picked by a random boolean.
					quadChain = LMArmorHelper.obliteratorPhaseTwo(golem) && golem.m_217043_().m_188501_() < 0.6F;
					if (quadChain) quadRight = golem.m_217043_().m_188499_();
				}
				// The teleport check comes after the shot, at tick 35, and runs only when the
				// target is more than 16 blocks away and the golem is not in ranged mode.
				if (castTicks == TELEPORT_TICK && target != null && golem.m_20270_(target) > TELEPORT_RANGE
						&& !golem.isInRangedMode()) {
					LMProxy.obliteratorTeleportBehind(golem, -3d);
				}

				if (quadChain && castTicks == QUAD_CHARGE_TICK) {
					LMProxy.quadLaserCharge(golem);
					// The quad charge moves the golem with an offset of 5, unlike the -3 used by
					// the single-cast teleport.
					LMProxy.obliteratorTeleportBehind(golem, 5d);
				}
				if (quadChain && castTicks > QUAD_PARTICLE_START && castTicks < QUAD_FIRE_TICK)
					LMProxy.obliteratorLaserChargeParticles(golem);
				if (quadChain && castTicks == QUAD_FIRE_TICK)
					LMProxy.spawnQuadLaser(golem, lv, quadRight, castYaw);
				if (quadChain && castTicks >= END_TICK_QUAD) casting = false;
				if (!quadChain && castTicks >= END_TICK_SINGLE) casting = false;
			}
		}

		if (beam != null) {
			LivingEntity target = golem.m_5448_();
			if (target != null) {
				// Look tracking continues as long as the beam exists, even after casting has
				// ended.
				golem.m_21563_().m_24960_(target, 30.0F, 90.0F);
			}
		}

		super.m_8037_();
	}

	@Override
	protected boolean performAttack(LivingEntity target) {
		if (casting) return false;
		castTicks = 0;
		quadChain = false;
		beamFired = false;
		// The yaw is m_14136_ of (-dx, dz), multiplied by 57.2957763671875, which is the
		// degrees-per-radian factor, and is fixed once for the whole cast.
		castYaw = (float) (Mth.m_14136_(-(target.m_20185_() - golem.m_20185_()),
				target.m_20189_() - golem.m_20189_()) * 57.2957763671875);
		golem.m_146922_(castYaw);
		golem.f_20883_ = castYaw;
		golem.f_20885_ = castYaw;
		casting = true;
		return true;
	}

	@Override
	protected BackstepHelper backstep() {
		return new LMTeleportBackstepHelper(golem);
	}

	@Override
	protected double getLeapRange() {
		return BackstepHelper.DEFAULT_LEAP_RANGE;
	}
}
