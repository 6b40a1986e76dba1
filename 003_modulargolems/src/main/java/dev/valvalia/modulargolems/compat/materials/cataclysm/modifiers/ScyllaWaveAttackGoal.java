/*
 * Runs the wave attack a golem earns once its parry window closes. The goal can start only while
 * ScyllaWaveModifier's ready flag is set, and it clears that flag as it starts. On its first tick
 * it either starts a BackstepHelper away from the current target or fires the first wave at once.
 * A backstep fires that wave when it reports done, and a second wave follows WAVE2_DELAY ticks
 * later. inited, backstep and timer together decide whether the goal keeps running.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.cataclysm_mux.GolemCataProxy;
import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

public class ScyllaWaveAttackGoal extends Goal {

	/**
	 * Launch sets timer to 6, and each later tick decrements it (5, 4, … 0), so the second wave
	 * fires on the sixth tick after the first.
	 */
	private static final int WAVE2_DELAY = 6;

	private final AbstractGolemEntity<?, ?> golem;

	private int timer = -1;
	/**
	 * center and yaw are captured once in launch and reused for the second wave, so both waves
	 * share an origin even if the golem moves in between.
	 */
	private Vec3 center;
	private float yaw;

	private BackstepHelper backstep;
	private boolean inited;

	public ScyllaWaveAttackGoal(AbstractGolemEntity<?, ?> golem) {
		this.golem = golem;
	}

	/**
	 * The key is ignored; this only lets construction chain like a named goal.
	 */
	public ScyllaWaveAttackGoal withName(String key) {
		return this;
	}

	@Override
	public boolean m_8036_() {
		return !golem.m_9236_().m_5776_() &&
				ScyllaWaveModifier.isReady(golem);
	}

	@Override
	public void m_8056_() {
		ScyllaWaveModifier.clearReady(golem);
		this.inited = false;
		this.timer = -1;
		this.center = null;
	}

	@Override
	public boolean m_8045_() {
		// Before the first tick, and while a backstep runs, the goal keeps going; after that it
		// ends once timer falls back to -1 right after the second wave.
		if (inited && backstep == null)
			return timer >= 0;
		return true;
	}

	@Override
	public boolean m_183429_() {
		return true;
	}

	@Override
	public void m_8037_() {
		if (!inited) {
			inited = true;
			LivingEntity target = golem.m_5448_();
			var helper = new BackstepHelper(golem, BackstepHelper.DEFAULT_DISTANCE, BackstepHelper.DEFAULT_HEIGHT);
			if (target != null && helper.canUse(target, BackstepHelper.DEFAULT_LEAP_RANGE)) {
				backstep = helper;
				helper.start();
			} else launch();
		} else if (backstep != null) {
			// The first wave waits until the backstep reports completion, so it is fired from
			// where the golem lands.
			if (backstep.tick()) {
				backstep = null;
				launch();
			}
		} else if (timer >= 0 && --timer <= 0) {
			GolemCataProxy.scyllaSummonWave2(golem, center, yaw);
			timer = -1;
		}
	}

	private void launch() {
		center = golem.m_20182_();
		yaw = CataArmorHelper.yawToTarget(golem, golem.m_5448_());
		CataArmorHelper.faceYaw(golem, yaw);
		GolemCataProxy.scyllaSummonWave(golem, center, yaw);
		timer = WAVE2_DELAY;
	}

	@Override
	public void m_8041_() {
		if (backstep != null) {
			backstep.cancel();
			backstep = null;
		}
		this.timer = -1;
		this.center = null;
	}

}
