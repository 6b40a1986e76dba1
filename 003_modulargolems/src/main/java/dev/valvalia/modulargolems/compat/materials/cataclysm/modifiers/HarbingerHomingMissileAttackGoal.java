/*
 * A ranged attack goal that fires homing missiles in a stepped volley at up to SHOT_COUNT nearby
 * targets. start collects the targets, and performAttack advances step once per call, returning
 * false while the volley runs and true when it ends. The first call of each volley on the server
 * also adds beam reduction ticks, so each volley feeds the death beam once. stop resets step and
 * clears the targets so the next run starts fresh.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.cataclysm_mux.GolemCataProxy;
import dev.valvalia.modulargolems.compat.materials.cataclysm.CataCompatRegistry;
import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.entity.metalgolem.MetalGolemPartType;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;
import dev.valvalia.modulargolems.content.modifier.special.BaseRangedAttackGoal;
import dev.valvalia.modulargolems.init.registrate.GolemTypes;
import dev.valvalia.modulargolems.util.GolemTargetUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;

public class HarbingerHomingMissileAttackGoal extends BaseRangedAttackGoal {

	/**
	 * -1 means no volley is running; performAttack moves it to 0 before the first shot.
	 */
	private int step = -1;
	/**
	 * Filled by collectTargets and reused across the shots of one volley.
	 */
	private final List<LivingEntity> targets = new ArrayList<>();

	public HarbingerHomingMissileAttackGoal(AbstractGolemEntity<?, ?> golem, int lv) {
		super(HarbingerHomingMissileModifier.COOLDOWN, HarbingerHomingMissileModifier.MIN_RANGE, HarbingerHomingMissileModifier.MAX_RANGE, golem, lv);
	}

	@Override
	public void m_8056_() {
		super.m_8056_();
		collectTargets(golem.m_5448_());
	}

	@Override
	public void m_8041_() {
		super.m_8041_();
		step = -1;
		targets.clear();
	}

	@Override
	protected boolean performAttack(LivingEntity target) {
		// This only happens at the start of a volley, so beam reduction is added once per volley
		// and never on the client.
		if (step < 0) {
			if (!golem.m_9236_().m_5776_())
				HarbingerDeathBeamModifier.addBeamReduction(golem);
			step = 0;
		}
		step++;
		// shots fire on steps 1, 5, 9, and additionally on 21, 25, 29 from level 2
		int shot = -1;
		if (step == 1 || step == 5 || step == 9) shot = (step - 1) / 4;
		else if (lv >= 2 && (step == 21 || step == 25 || step == 29)) shot = (step - 21) / 4;
		else if (step >= (lv >= 2 ? 30 : 10)) {
			// Level 1 ends at step 10 after shots 0, 1 and 2. Level 2 ends at step 30, so a second
			// pass of shots 0 to 2 lands on steps 21, 25 and 29.
			step = -1;
			return true;
		}
		if (shot >= 0) fireOne(pick(shot), shot);
		return false;
	}

	private LivingEntity pick(int shot) {
		// Refills the list if it is empty, and falls back to the golem's current target if there
		// is still nothing.
		if (targets.isEmpty()) collectTargets(golem.m_5448_());
		if (targets.isEmpty()) return golem.m_5448_();
		// Shots cycle through the list: with two targets, shot 2 goes back to targets[0].
		return GolemTargetUtil.resolve(golem, targets.get(shot % targets.size()));
	}

	private void collectTargets(LivingEntity main) {
		GolemTargetUtil.collect(golem, main, HarbingerHomingMissileModifier.MAX_RANGE, HarbingerHomingMissileModifier.SHOT_COUNT, targets);
	}

	private void fireOne(LivingEntity target, int index) {
		// Side offset is 0.4 of the golem's width, and each later shot in a pass starts 0.05
		// higher.
		float side = 0.4f * golem.m_20205_();
		float height = 0.6f * golem.m_20192_() + index * 0.05f;
		if (golem.m_6095_() == GolemTypes.ENTITY_GOLEM.get()) {
			// On the metal golem the missile leaves from whichever arm carries the modifier. With
			// both arms, even shots go left and odd shots go right.
			boolean left = golem.getMaterials().get(MetalGolemPartType.LEFT.ordinal()).modifiers().containsKey(CataCompatRegistry.HARBINGER_MISSILE.get());
			boolean right = golem.getMaterials().get(MetalGolemPartType.RIGHT.ordinal()).modifiers().containsKey(CataCompatRegistry.HARBINGER_MISSILE.get());
			if (left && right) addMissile(target, height, index % 2 == 0 ? -side : side);
			else if (left) addMissile(target, height, -side);
			else if (right) addMissile(target, height, side);
		} else {
			addMissile(target, height, index % 2 == 0 ? -side : side);
		}
	}

	private void addMissile(LivingEntity target, float height, float offset) {
		// The offset is rotated by the body yaw, converted from degrees to radians, so "left" and
		// "right" follow the way the golem faces.
		GolemCataProxy.addMissile(golem, target, golem.m_20182_().m_82520_(
			offset * Math.cos(golem.f_20883_ * 0.017453292F),
			height,
			offset * Math.sin(golem.f_20883_ * 0.017453292F)
		));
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
		// In final form the wait is halved but never drops below 1: a base of 1 gives 0, which
		// becomes 1.
		return CataArmorHelper.harbingerFinalForm(golem) ? Math.max(1, base / 2) : base;
	}

}
