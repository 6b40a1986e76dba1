package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.cataclysm_mux.GolemCataProxy;
import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;
import dev.valvalia.modulargolems.content.modifier.special.BaseRangedAttackGoal;
import dev.valvalia.modulargolems.init.data.MGConfig;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Ranged goal that, once it attacks, runs its own cast of 55 ticks: sparks at the golem and two
 * lightning rows aimed at the target.
 */
public class ScyllaLineLightningAttackGoal extends BaseRangedAttackGoal {

	/** Ticks between spark strikes. */
	private static final int SPARK_INTERVAL = 2;

	private LivingEntity castTarget;
	private int castTicks;
	private boolean casting;
	/** Two-shot prediction: target position at the previous shot. */
	private Vec3 prevPos;

	/** last fired target, so velocity prediction can't bleed across targets. */
	private LivingEntity lastFireTarget;

	public ScyllaLineLightningAttackGoal(AbstractGolemEntity<?, ?> entity, int lv) {
		super(ScyllaLineLightningModifier.cooldownFor(lv), ScyllaLineLightningModifier.MIN_RANGE,
				ScyllaLineLightningModifier.MAX_RANGE, entity, lv);
	}

	@Override
	public boolean m_8036_() {
		// Usable only while CataArmorHelper.stormFinalForm holds; that is checked before the base
		// conditions.
		return CataArmorHelper.stormFinalForm(golem) && super.m_8036_();
	}

	@Override
	public void m_8056_() {
		super.m_8056_();
		// All cast state is cleared here so nothing carries over from a previous run.
		casting = false;
		castTarget = null;
		castTicks = 0;
		prevPos = null;
		lastFireTarget = null;
	}

	@Override
	public void m_8041_() {
		// castTicks is left as it is; performAttack resets it before the next cast starts.
		super.m_8041_();
		casting = false;
		castTarget = null;
		prevPos = null;
		lastFireTarget = null;
	}

	@Override
	public boolean m_8045_() {
		// While a cast runs, the goal keeps running even if the base goal would stop.
		return casting || super.m_8045_();
	}

	@Override
	public void m_8037_() {
		if (casting) {
			// If the golem is removed mid-cast, the cast is dropped and no further rows fire.
			if (golem.m_213877_()) {
				casting = false;
				castTarget = null;
			} else {
				castTicks++;
				// electric sparks at the golem during the cast (2-tick stagger)
				if (castTicks >= ScyllaLineLightningModifier.SPARK_START && castTicks < ScyllaLineLightningModifier.SPARK_END && castTicks % SPARK_INTERVAL == 0) {
					float spark = (float) (CataArmorHelper.stormLegs(golem) ? 1 + MGConfig.COMMON.sparkArmorBonus.get() : 1);
					GolemCataProxy.scyllaThunderCloudLightning(golem, golem.m_20185_(), golem.m_20186_() + 0.1, golem.m_20189_(), spark);
				}
				// castTicks is incremented before this check, so the first row fires on the first
				// tick after performAttack and the second 28 ticks later.
				if (castTicks == ScyllaLineLightningModifier.FIRST_TICK || castTicks == ScyllaLineLightningModifier.SECOND_TICK) {
					LivingEntity target = acquireTarget();
					if (target != null) fire(target);
				}
				// The cast ends on tick 55, the first tick past SPARK_END.
				if (castTicks > ScyllaLineLightningModifier.SPARK_END) {
					casting = false;
					castTarget = null;
				}
			}
		}
		super.m_8037_();
	}

	private LivingEntity acquireTarget() {
		LivingEntity current = golem.m_5448_();
		// Follows the golem's current target while it is alive and not removed; otherwise the last
		// target is kept. That may be null, and then no row fires.
		if (current != null && current.m_6084_() && !current.m_213877_()) castTarget = current;
		return castTarget;
	}

	private void fire(LivingEntity target) {
		GolemCataProxy.scyllaLineLightningSound(golem);
		GolemCataProxy.scyllaLightningSelfRing(golem);
		// Two-shot prediction: the 2nd wave leads the target by its movement since the 1st.
		double vx = 0, vz = 0;
		// Lead applies only when the previous shot hit this same target, so the first row aims at
		// the current position. A shift of 2.8 on x over the 28 ticks between rows moves the aim
		// 0.1 × LEAD = 1.3 blocks along x.
		if (prevPos != null && target == lastFireTarget) {
			int dt = Math.max(1, ScyllaLineLightningModifier.SECOND_TICK - ScyllaLineLightningModifier.FIRST_TICK);
			vx = (target.m_20185_() - prevPos.f_82479_) / dt;
			vz = (target.m_20189_() - prevPos.f_82481_) / dt;
		}
		// Stored after the lead is computed, so the next row measures movement from this shot.
		prevPos = target.m_20182_();
		lastFireTarget = target;
		double px = target.m_20185_() + vx * ScyllaLineLightningModifier.LEAD;
		double pz = target.m_20189_() + vz * ScyllaLineLightningModifier.LEAD;
		// lightning row toward the predicted position
		GolemCataProxy.scyllaLineLightningRow(golem, px, pz, target.m_146908_());
		GolemCataProxy.scyllaLightningExplosion(golem, golem.m_20185_(), golem.m_20186_(), golem.m_20189_());
	}

	@Override
	protected boolean performAttack(LivingEntity target) {
		// Refuses while a cast runs, so two casts never overlap.
		if (casting) return false;
		castTarget = target;
		castTicks = 0;
		prevPos = null;
		lastFireTarget = null;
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
