/*
 * Drives a golem's charge attack. When a target is found within the modifier's range and
 * canStartCharge passes, the goal stops navigation, sets the KEY_ACTIVE transient flag and the
 * earthquake busy mark, records the use, and then either starts a back-step or begins the charge
 * at once. begin fixes a start point, a unit direction and a distance budget. Each later tick
 * moves the golem one step along that direction and damages targetable living entities touching
 * its box. The charge lasts while canContinueCharge accepts these values, and stopping passes the
 * flag key to finishCharge and turns the spin off.
 */
package dev.valvalia.modulargolems.compat.materials.l2complements;

import dev.valvalia.modulargolems.compat.materials.cataclysm.CataCompatRegistry;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BaseChargeGoal;
import dev.valvalia.modulargolems.content.modifier.special.ChargeHelper;
import dev.valvalia.modulargolems.content.modifier.special.EarthquakeHelper;
import dev.valvalia.modulargolems.init.data.MGConfig;
import dev.valvalia.modulargolems.util.GolemTargetUtil;
import dev.valvalia.modulargolems.util.SkillSound;

import java.util.EnumSet;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

public class PoseidonRiptideChargeAttackGoal extends BaseChargeGoal {

	/**
	 * Shared with PoseidonRiptideModifier, whose damage reduction and setCharging callback read
	 * and write the same flag.
	 */
	public static final String KEY_ACTIVE = "PoseidonRiptideCharging";
	private static final String KEY_TIME = "PoseidonRiptideChargeTime";

	private final AbstractGolemEntity<?, ?> golem;

	/**
	 * Set only in begin. Until then they stay null, so ticks before begin must not move the golem.
	 */
	private Vec3 start, dir;
	private double total;
	private int ticks;
	/**
	 * Becomes true when no target is found at start or when a one-tick move fails, and is passed
	 * to canContinueCharge.
	 */
	private boolean blocked;

	public PoseidonRiptideChargeAttackGoal(AbstractGolemEntity<?, ?> golem, int lv, ChargeHelper.Modifier mod) {
		super(mod, lv);
		this.golem = golem;
		this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
	}

	public static boolean isCharging(AbstractGolemEntity<?, ?> golem) {
		return golem.isTransientFlag(KEY_ACTIVE);
	}

	@Override
	protected boolean canStartCharge(AbstractGolemEntity<?, ?> golem) {
		// The golem cannot start while riding in a combo, while it has passengers or while in
		// ranged mode, and it also needs m_20071_ to hold.
		return !golem.isRidingGolemCombo() && golem.m_20197_().isEmpty() &&
				!golem.isInRangedMode() && golem.m_20071_();
	}

	@Override
	public boolean m_8036_() {
		return canUseCharge(golem, ChargeHelper.findChargeTarget(golem,
		PoseidonRiptideModifier.MAX_RANGE), PoseidonRiptideModifier.MIN_RANGE,
		PoseidonRiptideModifier.MAX_RANGE);
	}

	@Override
	public void m_8056_() {
		var target = ChargeHelper.findChargeTarget(golem, PoseidonRiptideModifier.MAX_RANGE);
		// With no target the goal marks itself blocked and sets no flags, so the continue check
		// receives blocked as true.
		if (target == null) {
			blocked = true;
			return;
		}
		ticks = 0;
		blocked = false;
		golem.m_21573_().m_26573_();
		golem.setTransientFlag(KEY_ACTIVE, true);
		EarthquakeHelper.setBusy(golem, true);
		markUsed(golem);
		// Back-step first if needed; the charge then begins from tick().
		if (startBackstep(golem, target)) {
			return;
		}
		begin(target);
	}

	private void begin(LivingEntity target) {
		start = golem.m_20182_();
		// Aim eye-to-eye in 3D when the target is well above; otherwise charge
		// horizontally, or straight up/down when there is no horizontal offset.
		var eyeOffset = target.m_146892_().m_82546_(golem.m_146892_());
		var planar = new Vec3(eyeOffset.f_82479_, 0, eyeOffset.f_82481_);
		// Worked case: an eye offset of (3, 1, 4) is not more than 2 high, so the flat part (3, 0,
		// 4) is normalized to (0.6, 0, 0.8). The 1.0E-8 test avoids normalizing a near-zero
		// vector.
		if (eyeOffset.f_82480_ > 2.0 && planar.m_82556_() > 1.0E-8) {
			dir = eyeOffset.m_82541_();
		} else if (planar.m_82556_() > 1.0E-8) {
			dir = planar.m_82541_();
		} else {
			dir = eyeOffset.f_82480_ >= 0 ? new Vec3(0, 1, 0) : new Vec3(0, -1, 0);
		}
		// The budget is two more than m_20270_ of the target, so a value of 10 gives 12 and lets
		// the charge pass a little beyond the target.
		total = golem.m_20270_(target) + 2.0f;
		golem.m_5496_(SoundEvents.f_12517_, 1, 1);
		ChargeHelper.playChargeEasterEgg(golem);
		golem.setRiptideSpin(true);
		golem.f_19789_ = 0;
	}

	@Override
	public void m_8041_() {
		finishCharge(golem, KEY_ACTIVE);
		golem.setRiptideSpin(false);
	}

	@Override
	public boolean m_8045_() {
		return canContinueCharge(golem, start, total, ticks,
		PoseidonRiptideModifier.MAX_TICKS, blocked);
	}

	public boolean m_183429_() {
		return true;
	}

	@Override
	public void m_8037_() {
		if (tickBackstep()) return;
		// Back-step finished: start the charge at the kept target.
		if (pendingChargeTarget != null) {
			var t = pendingChargeTarget;
			pendingChargeTarget = null;
			ticks = 0;
			EarthquakeHelper.setBusy(golem, true);
			golem.setTransientFlag(KEY_ACTIVE, true);
			begin(t);
			return;
		}
		ticks++;
		golem.f_19789_ = 0;
		// If the step fails, the charge is marked blocked and no hits are dealt on that tick.
		if (!ChargeHelper.moveOneTick(golem, dir)) {
			blocked = true;
			return;
		}
		// Damage is the attack attribute times the bonus. For example, an attack of 20 with a
		// configured chest bonus of 0.5 gives 20 × 1.5 = 30.
		float atk = (float) golem.m_21133_(Attributes.f_22281_);
		float bonus = 1.0f;
		if (golem.m_6844_(EquipmentSlot.CHEST)
				.m_150930_(CataCompatRegistry.MONSTROSITY_CHESTPLATE.get())) {
			bonus += MGConfig.COMMON.monstrosityChargeBonus.get().floatValue();
		}
		// The box is widened by 0.5 on every side, so entities just beside the golem are also hit.
		var aabb = golem.m_20191_().m_82400_(0.5);
		for (var e : golem.m_9236_().m_45976_(LivingEntity.class, aabb)) {
			if (!GolemTargetUtil.canTarget(golem, e)) continue;
			boolean chargeHit = e.m_6469_(golem.m_269291_().m_269333_(golem), atk * bonus);
			// Only entities that actually took the damage are pushed along the charge direction
			// and trigger the hit sound.
			if (chargeHit) {
				ChargeHelper.pushChargeTarget(golem, e, dir);
				SkillSound.playChargeHit(golem);
			}
		}
	}
}
