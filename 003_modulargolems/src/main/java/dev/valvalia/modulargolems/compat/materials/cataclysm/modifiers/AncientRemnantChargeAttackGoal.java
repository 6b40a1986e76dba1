/*
 * A goal that dashes the golem in a flat straight line toward a target within the charge
 * modifier's range. m_8056_ stops navigation, sets the charging flag and the earthquake busy
 * state, and marks the skill used. It then either starts a backstep or calls begin at once. While
 * a backstep runs, m_8037_ only advances it; once it yields pendingChargeTarget, m_8037_ restarts
 * the dash from there. Each later tick moves one step along dir and hits every targetable entity
 * near the golem. canContinueCharge decides when to stop, and finishCharge clears the state.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.cataclysm_mux.GolemCataProxy;
import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BaseChargeGoal;
import dev.valvalia.modulargolems.content.modifier.special.ChargeHelper;
import dev.valvalia.modulargolems.content.modifier.special.EarthquakeHelper;
import dev.valvalia.modulargolems.init.data.MGConfig;
import dev.valvalia.modulargolems.util.GolemCombatHelper;
import dev.valvalia.modulargolems.util.GolemTargetUtil;
import dev.valvalia.modulargolems.util.SkillSound;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class AncientRemnantChargeAttackGoal extends BaseChargeGoal {

	public static final String KEY_ACTIVE = "AncientRemnantCharging";

	/**
	 * AncientRemnantChargeModifier.onDamaged reads this flag to cut incoming damage to 20% during
	 * the dash.
	 */
	public static boolean isCharging(AbstractGolemEntity<?, ?> golem) {
		return golem.isTransientFlag(KEY_ACTIVE);
	}


	private final AbstractGolemEntity<?, ?> golem;
	private Vec3 start, dir;
	private double total;
	private int ticks;
	private boolean blocked;

	public AncientRemnantChargeAttackGoal(AbstractGolemEntity<?, ?> golem, int lv, ChargeHelper.Modifier mod) {
		super(mod, lv);
		this.golem = golem;
		// Claiming MOVE and LOOK keeps other goals that use those flags from steering the golem
		// mid-dash.
		m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
	}

	@Override
	public boolean m_8036_() {
		// m_8056_ searches the same MAX_RANGE. If the target is lost between the two calls,
		// m_8056_ sets blocked and sets up nothing else.
		LivingEntity target = ChargeHelper.findChargeTarget(golem, AncientRemnantChargeModifier.MAX_RANGE);
		return canUseCharge(golem, target, AncientRemnantChargeModifier.MIN_RANGE, AncientRemnantChargeModifier.MAX_RANGE);
	}

	@Override
	public void m_8056_() {
		LivingEntity target = ChargeHelper.findChargeTarget(golem, AncientRemnantChargeModifier.MAX_RANGE);
		if (target == null) {
			blocked = true;
			return;
		}
		ticks = 0;
		blocked = false;
		// Stops path navigation so it does not pull the golem away from the dash direction.
		golem.m_21573_().m_26573_();
		golem.setTransientFlag(KEY_ACTIVE, true);
		EarthquakeHelper.setBusy(golem, true);
		markUsed(golem);
		// When a backstep starts, begin is deferred; m_8037_ calls it later with
		// pendingChargeTarget.
		if (startBackstep(golem, target)) return;
		begin(target);
	}

	/**
	 * dir is the horizontal direction with y forced to 0, then normalised, so slopes do not tilt
	 * the dash. total is the target distance plus 2 and goes to canContinueCharge with start; a
	 * target 10 blocks away gives 12.
	 */
	private void begin(LivingEntity target) {
		start = golem.m_20182_();
		dir = new Vec3(target.m_20185_() - golem.m_20185_(), 0, target.m_20189_() - golem.m_20189_()).m_82541_();
		total = golem.m_20270_(target) + 2.0f;
		GolemCataProxy.remnantRoarParticle(golem, 1f, 0f, golem.m_20206_() * 0.5f);
		GolemCataProxy.remnantChargeSound(golem);
		ChargeHelper.playChargeEasterEgg(golem);
	}

	@Override
	public boolean m_8045_() {
		return canContinueCharge(golem, start, total, ticks, AncientRemnantChargeModifier.MAX_TICKS, blocked);
	}

	@Override
	public void m_8041_() {
		finishCharge(golem, KEY_ACTIVE);
	}

	@Override
	public boolean m_183429_() {
		return true;
	}

	@Override
	public void m_8037_() {
		if (tickBackstep()) return;
		// After the backstep, the flags are set again and ticks is reset so the dash is counted
		// from its real start.
		if (pendingChargeTarget != null) {
			LivingEntity t = pendingChargeTarget;
			pendingChargeTarget = null;
			ticks = 0;
			EarthquakeHelper.setBusy(golem, true);
			golem.setTransientFlag(KEY_ACTIVE, true);
			begin(t);
			return;
		}
		ticks++;
		// Effects fire on ticks 4, 7, 10 and so on: every third tick, skipping the first.
		if (ticks > 1 && (ticks - 1) % 3 == 0) {
			GolemCataProxy.remnantRoarParticle(golem, 1f, 0f, golem.m_20206_() * 0.5f);
			GolemCataProxy.remnantChargeStep(golem);
		}
		// A failed step sets blocked, which canContinueCharge receives on the next check.
		if (!ChargeHelper.moveOneTick(golem, dir)) {
			blocked = true;
			return;
		}
		float atk = (float) golem.m_21133_(Attributes.f_22281_);
		AABB aabb = golem.m_20191_().m_82400_(0.5);
		for (LivingEntity e : golem.m_9236_().m_45976_(LivingEntity.class, aabb)) {
			if (!GolemTargetUtil.canTarget(golem, e)) continue;
			// Damage is twice attack plus 10% of the target's max health, capped at twice attack.
			// With attack 10, a 50-health target takes 20+5=25 and a 300-health target takes
			// 20+20=40. The bonus then scales this by 1 plus the configured monstrosity value.
			float dmg = atk * 2 + Math.min(atk * 2, e.m_21233_() * 0.1f);
			float bonus = 1;
			if (CataArmorHelper.monstrosityChest(golem)) {
				bonus += MGConfig.COMMON.monstrosityChargeBonus.get().floatValue();
			}
			boolean chargeHit = GolemCombatHelper.meleeHit(golem, e, golem.m_269291_().m_269333_(golem), dmg * bonus);
			if (chargeHit) {
				ChargeHelper.pushChargeTarget(golem, e, dir);
				SkillSound.playChargeHit(golem);
			}
		}
	}

}
