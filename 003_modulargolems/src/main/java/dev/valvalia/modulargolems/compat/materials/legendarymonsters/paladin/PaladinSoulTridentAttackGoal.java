/*
 * A ranged goal for the paladin final form, layered on BaseRangedAttackGoal's cooldown, range and
 * backstep handling. When the base calls performAttack, the golem turns toward the target and
 * enters a cast. Each later tick advances the cast before delegating to the base. The trident is
 * thrown at tick 28 and the cast ends at tick 34. Losing the target or the golem being removed
 * aborts the cast without a throw.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.paladin;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMProxy;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor.LMArmorHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;
import dev.valvalia.modulargolems.content.modifier.special.BaseRangedAttackGoal;

import net.minecraft.world.entity.LivingEntity;

/** Final-form ranged attack: faces the target and throws a trident 28 ticks into the cast. */
public class PaladinSoulTridentAttackGoal extends BaseRangedAttackGoal {

	private boolean casting;
	private int castTicks;
	private float castYaw;
	private double centerX, centerZ;

	public PaladinSoulTridentAttackGoal(AbstractGolemEntity<?, ?> golem, int lv) {
		super(PaladinSoulTridentModifier.cooldownFor(lv), PaladinSoulTridentModifier.MIN_RANGE,
				PaladinSoulTridentModifier.MAX_RANGE, golem, lv);
	}

	@Override
	public boolean m_8036_() {
		return LMArmorHelper.paladinFinalForm(golem) && super.m_8036_();
	}

	@Override
	public void m_8056_() {
		super.m_8056_();
		casting = false;
		castTicks = 0;
	}

	@Override
	public boolean m_8045_() {
		// The goal stays active for the whole cast even if the base goal would stop.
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
			// Aborting here skips the throw, so the golem may never fire for this cast.
			if (target == null || golem.m_213877_()) {
				casting = false;
			} else {
				castTicks++;
				if (castTicks == 28)
					LMProxy.paladinThrowTrident(golem, target, lv);
				if (castTicks >= 34)
					casting = false;
			}
		}
		// Runs after the cast step, so the base goal sees the cleared flag on the same tick.
		super.m_8037_();
	}

	@Override
	protected boolean performAttack(LivingEntity target) {
		// Returning false while casting keeps the base goal from starting an overlapping cast.
		if (casting)
			return false;
		// Yaw from the horizontal offset. With a target 1 block along +X and 0 along Z, atan2(-1,
		// 0) gives -90 degrees.
		castYaw = (float) Math.toDegrees(Math.atan2(-(target.m_20185_() - golem.m_20185_()), target.m_20189_() - golem.m_20189_()));
		golem.m_146922_(castYaw);
		golem.f_20883_ = castYaw;
		golem.f_20885_ = castYaw;
		centerX = golem.m_20185_();
		centerZ = golem.m_20189_();
		castTicks = 0;
		casting = true;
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
