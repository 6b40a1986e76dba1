/*
 * Runs the stomp as a state machine spread over several calls. The first call starts a pass from
 * the golem's current position, turned to face the target. Later calls fire one step every two
 * ticks through the modifier's DISTANCES, and with the fast-skill bonus the whole pass repeats.
 * performAttack returns false until the last pass finishes, and stopping resets the pass state so
 * an interrupted stomp starts over.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.cataclysm_mux.GolemCataProxy;
import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BaseRangedAttackGoal;
import dev.valvalia.modulargolems.util.GolemTargetUtil;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class AncientRemnantStompAttackGoal extends BaseRangedAttackGoal {

	/** Ticks between consecutive stomp steps. */
	private static final int STEP_INTERVAL = 2;

	private int step = -1;
	private int pass;
	private int passes = 1;
	private int lastStepTick;
	private Vec3 center;
	private float yaw;

	public AncientRemnantStompAttackGoal(AbstractGolemEntity<?, ?> mob, int lv) {
		super(AncientRemnantStompModifier.COOLDOWN, AncientRemnantStompModifier.MIN_RANGE,
				AncientRemnantStompModifier.MAX_RANGE, mob, lv);
	}

	@Override
	public boolean m_8036_() {
		if (!golem.m_20096_()) return false;
		return super.m_8036_();
	}

	@Override
	protected boolean performAttack(LivingEntity target) {
		if (step < 0) {
			passes = CataArmorHelper.ancientFastSkill(golem) ? AncientRemnantStompModifier.REPEAT : 1;
			pass = 0;
			beginPass(target);
			return false;
		}
		if (golem.f_19797_ - lastStepTick < STEP_INTERVAL) return false;
		step++;
		lastStepTick = golem.f_19797_;
		// DISTANCES has 10 entries: index 0 fires in beginPass, indices 1–9 follow at 2-tick
		// spacing, and the next advance ends the pass. One pass therefore spans at least 20 ticks,
		// or two passes with fast skill.
		if (step >= AncientRemnantStompModifier.DISTANCES.length) {
			pass++;
			if (pass >= passes) {
				step = -1;
				return true;
			}
			beginPass(target);
			return false;
		}
		stompOne(step);
		return false;
	}

	private void beginPass(LivingEntity target) {
		AncientRemnantChargeModifier.addChargeReduction(golem);
		center = golem.m_20182_();
		yaw = CataArmorHelper.yawToTarget(golem, target);
		CataArmorHelper.faceYaw(golem, yaw);
		GolemCataProxy.ancientRemnantStompStart(golem, center, yaw);
		step = 0;
		lastStepTick = golem.f_19797_;
		stompOne(0);
	}

	private void stompOne(int index) {
		// only entities the golem may target are affected
		GolemCataProxy.ancientRemnantStomp(golem, center, yaw,
				AncientRemnantStompModifier.DISTANCES[index],
				e -> GolemTargetUtil.canTarget(golem, e), golem.isInRangedMode());
	}

	@Override
	protected int getWaitTime() {
		int base = super.getWaitTime();
		// Math.max keeps the halved wait at 1 tick or more; a base of 1 would otherwise halve to
		// 0.
		return CataArmorHelper.ancientFastSkill(golem) ? Math.max(1, base / 2) : base;
	}

	@Override
	public void m_8041_() {
		super.m_8041_();
		step = -1;
		pass = 0;
		passes = 1;
		center = null;
	}
}
