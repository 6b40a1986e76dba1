/*
 * A ranged goal that turns each triggered attack into a scripted 60-tick cast. At cast tick 29 the
 * barrage start effect plays, at 33 one clone barrage spawns at the target, and at 49 a second
 * barrage spawns if the golem is in obliterator phase two. The cast ends at 60 or when the target
 * is lost. The goal stays active while casting, and it backs off with the teleport backstep
 * helper.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.obliterator;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMProxy;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMTeleportBackstepHelper;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor.LMArmorHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;
import dev.valvalia.modulargolems.content.modifier.special.BaseRangedAttackGoal;

import net.minecraft.world.entity.LivingEntity;

public class ObliteratorCloneBarrageAttackGoal extends BaseRangedAttackGoal {

	private boolean casting;
	private int castTicks;
	/**
	 * Stops the second barrage from firing twice within one cast; it is reset whenever a cast
	 * starts.
	 */
	private boolean secondDone;

	public ObliteratorCloneBarrageAttackGoal(AbstractGolemEntity<?, ?> golem, int lv) {
		super(ObliteratorCloneBarrageModifier.COOLDOWN,
				ObliteratorCloneBarrageModifier.MIN_RANGE, ObliteratorCloneBarrageModifier.MAX_RANGE, golem, lv);
	}

	@Override
	public void m_8056_() {
		super.m_8056_();
		this.casting = false;
		this.castTicks = 0;
		this.secondDone = false;
	}

	@Override
	public boolean m_8045_() {
		return this.casting || super.m_8045_();
	}

	@Override
	public void m_8041_() {
		super.m_8041_();
		this.casting = false;
	}

	@Override
	public boolean m_183429_() {
		// Returning true keeps the timed steps in the tick method from being skipped.
		return true;
	}

	@Override
	public void m_8037_() {
		if (this.casting) {
			var target = this.golem.m_5448_();
			if (target == null || this.golem.m_213877_()) {
				this.casting = false;
			} else {
				// The counter is incremented before the checks, so the first casting tick sees 1
				// and each step fires on one exact tick.
				this.castTicks++;
				if (this.castTicks == 29) {
					LMProxy.cloneBarrageStart(this.golem);
				}
				if (this.castTicks == 33) {
					LMProxy.spawnCloneBarrage(this.golem, target, this.lv, false);
				}
				// The phase-two check runs at tick 49 itself, so entering phase two mid-cast still
				// adds the second barrage.
				if (this.castTicks == 49 && !this.secondDone && LMArmorHelper.obliteratorPhaseTwo(this.golem)) {
					LMProxy.spawnCloneBarrage(this.golem, target, this.lv, true);
					this.secondDone = true;
				}
				if (this.castTicks >= 60) {
					this.casting = false;
				}
			}
		}
		super.m_8037_();
	}

	@Override
	protected boolean performAttack(LivingEntity target) {
		// Refuses a new trigger while casting, so the tick schedule cannot restart partway
		// through.
		if (this.casting) return false;
		this.castTicks = 0;
		this.secondDone = false;
		this.casting = true;
		return true;
	}

	@Override
	protected BackstepHelper backstep() {
		return new LMTeleportBackstepHelper(this.golem);
	}

	@Override
	protected double getLeapRange() {
		return BackstepHelper.DEFAULT_LEAP_RANGE;
	}
}
