/*
 * Turns a ranged-attack trigger into a timed bomb cast that the goal's own tick drives.
 * performAttack only arms the cast. m_8037_ then steps castTicks through a teleport at 11, a
 * charge at 17, rings at 20 and 30, the shot at 37 and the end at 44, and calls the base tick each
 * time. m_8045_ keeps the goal alive for as long as a cast is in progress.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.obliterator;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMProxy;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMTeleportBackstepHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;
import dev.valvalia.modulargolems.content.modifier.special.BaseRangedAttackGoal;

import net.minecraft.world.entity.LivingEntity;

public class ObliteratorLargeBombAttackGoal extends BaseRangedAttackGoal {

	private static final int CHARGE_TICK = 17;
	private static final int TELEPORT_TICK = 11;
	private static final int FIRE_TICK = 37;
	private static final int SECOND_MINE_TICK = 30;
	private static final int END_TICK = 44;
	private static final int RANGED_MIN_ATTACK_RANGE = 0;
	private static final int RANGED_MAX_ATTACK_RANGE = 24;

	private boolean casting;
	private int castTicks;

	public ObliteratorLargeBombAttackGoal(AbstractGolemEntity<?, ?> golem, int lv) {
		// The cooldown is scaled by level through ObliteratorLargeBombModifier.cooldownFor, with
		// an attack range of 0 to 24.
		super(ObliteratorLargeBombModifier.cooldownFor(lv), RANGED_MIN_ATTACK_RANGE, RANGED_MAX_ATTACK_RANGE, golem, lv);
	}

	@Override
	public void m_8056_() {
		super.m_8056_();
		// Starting the goal drops any cast left half-finished.
		casting = false;
		castTicks = 0;
	}

	@Override
	public boolean m_8045_() {
		// A running cast holds the goal even after the base conditions fail, so the shot at tick
		// 37 is not cut off.
		return casting || super.m_8045_();
	}

	@Override
	public void m_8041_() {
		super.m_8041_();
		casting = false;
	}

	@Override
	public boolean m_183429_() {
		return true;
	}

	@Override
	public void m_8037_() {
		if (casting) {
			LivingEntity target = golem.m_5448_();
			// Losing the target, or the golem reporting m_213877_, aborts the cast without firing.
			if (target == null || golem.m_213877_()) {
				casting = false;
			} else {
				castTicks++;
				if (castTicks == TELEPORT_TICK) LMProxy.obliteratorTeleportBehind(golem, -6d);
				if (castTicks == CHARGE_TICK) LMProxy.obliteratorBombCharge(golem);
				// The literal 20 and SECOND_MINE_TICK (30) give two identical rings 10 ticks
				// apart.
				if (castTicks == 20 || castTicks == SECOND_MINE_TICK)
					LMProxy.sendRing(golem, 80.0f, 20, true, 0.0d);
				// The shot goes at whichever entity is the target on tick 37, not the one from
				// when the cast started.
				if (castTicks == FIRE_TICK) LMProxy.obliteratorBombFire(golem, target, lv);
				if (castTicks >= END_TICK) casting = false;
			}
		}
		super.m_8037_();
	}

	@Override
	protected boolean performAttack(LivingEntity target) {
		// A request that arrives mid-cast is refused with false; true means a new cast was armed.
		if (casting) return false;
		castTicks = 0;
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
