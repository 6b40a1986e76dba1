/*
 * Gives a golem a three-wave thunder skill built on the shared ranged-attack goal. When the base
 * goal triggers an attack, performAttack only arms a cast. The tick method then fires waves at
 * cast ticks 0, 20 and 40, spawning one, three and then two thunder rows, and ends the cast a few
 * ticks after the last wave. Each row aims at one of up to three nearby targetable entities, with
 * the current target first; rows beyond the target count fan out at alternating side angles around
 * the main target. The goal can only start while the cloud final-form check passes, and it stays
 * running while a cast is active.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.cloud;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMProxy;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor.LMArmorHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.entity.targeting.TargetManager;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;
import dev.valvalia.modulargolems.content.modifier.special.BaseRangedAttackGoal;
import dev.valvalia.modulargolems.util.GolemTargetUtil;
import dev.valvalia.modulargolems.util.SkillSound;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.entity.EntityTypeTest;

public class ThunderAttackGoal extends BaseRangedAttackGoal {

	/**
	 * Cast tick at which each wave fires, one entry per wave; WAVE_MODES gives the same wave's
	 * column mode.
	 */
	private static final int[] WAVE_TICKS = {0, 20, 40};
	private static final int[] WAVE_MODES = {0, 1, 2};

	private int castTicks;
	private int wave;
	private boolean casting;

	public ThunderAttackGoal(AbstractGolemEntity<?, ?> golem, int lv) {
		super(ThunderModifier.cooldownFor(lv),
				ThunderModifier.MIN_RANGE, ThunderModifier.SEARCH_RANGE, golem, lv);
	}

	@Override
	public void m_8056_() {
		super.m_8056_();
		this.casting = false;
		this.castTicks = 0;
		this.wave = 0;
	}

	@Override
	public void m_8041_() {
		super.m_8041_();
		this.casting = false;
	}

	@Override
	public boolean m_8045_() {
		// A cast in progress keeps the goal alive even when the base check would drop it, so later
		// waves are not cut off.
		return this.casting || super.m_8045_();
	}

	@Override
	public void m_8037_() {
		if (this.casting) {
			var target = this.golem.m_5448_();
			// Losing the target or the golem aborts the cast, and any waves not yet fired are
			// dropped.
			if (target == null || this.golem.m_213877_()) {
				this.casting = false;
			} else {
				// At most one wave fires per tick: wave 0 fires on the first casting tick
				// (castTicks 0), then waves 1 and 2 at castTicks 20 and 40.
				if (this.wave < WAVE_TICKS.length && this.castTicks >= WAVE_TICKS[this.wave]) {
					this.fireWave(target);
					this.wave++;
				}
				this.castTicks++;
				// After wave 2 fires at 40, castTicks becomes 41; the cast ends once it exceeds
				// 44, so at 45, which leaves a short tail with no waves.
				if (this.wave >= WAVE_TICKS.length && this.castTicks > WAVE_TICKS[WAVE_TICKS.length - 1] + 4) {
					this.casting = false;
				}
			}
		}
		// The base goal's tick runs on every call, whether or not a cast is active.
		super.m_8037_();
	}

	private void fireWave(LivingEntity target) {
		int mode = WAVE_MODES[this.wave];
		SkillSound.playChargeOnly(this.golem, SoundEvents.f_12090_, 3f, 1f);
		SkillSound.playChargeOnly(this.golem, SoundEvents.f_11892_, 1f, 1.2f);
		castColumns(this.golem, target, columnsOf(mode), this.damage());
	}

	/**
	 * The first columns strike collected targets directly with no angle offset; any extra columns
	 * fall back to the main target at side angles.
	 */
	private void castColumns(AbstractGolemEntity<?, ?> golem, LivingEntity main, int columns, float dmg) {
		var targets = collectTargets(golem, main);
		for (int i = 0; i < columns; i++) {
			if (i < targets.size()) {
				LMProxy.spawnCloudGolemThunderRow(golem, targets.get(i), 0f, dmg);
			} else {
				// Integer division pairs the extra columns. For 3 columns and 1 target, i=1 gives
				// 0.3 negated to -0.3, and i=2 gives 0.3, so the two rows mirror each other.
				float angle = ThunderModifier.SIDE_ANGLE * (1 + (i - targets.size()) / 2);
				if (i % 2 == 1) {
					angle = -angle;
				}
				LMProxy.spawnCloudGolemThunderRow(golem, main, angle, dmg);
			}
		}
	}

	/**
	 * Searches the golem's box grown by SEARCH_RANGE for entities that pass canTarget. The main
	 * target sorts first, then entities by the ordinal of predicateTarget's result, with null
	 * sorting last as 100. The list is capped at three, and the main target is used alone if
	 * nothing qualifies, so the list is never empty.
	 */
	private static List<LivingEntity> collectTargets(AbstractGolemEntity<?, ?> golem, LivingEntity main) {
		List<LivingEntity> list = golem.m_9236_().m_142425_(EntityTypeTest.m_156916_(LivingEntity.class),
				golem.m_20191_().m_82400_(ThunderModifier.SEARCH_RANGE), e -> GolemTargetUtil.canTarget(golem, e));
		list.sort(Comparator.comparing((LivingEntity e) -> e == main ? 0 : 1)
				.thenComparing(e -> Optional.ofNullable(TargetManager.predicateTarget(golem, e))
						.map(Enum::ordinal).orElse(100)));
		List<LivingEntity> ans = new ArrayList<>();
		for (var e : list) {
			if (ans.size() >= 3) {
				break;
			}
			ans.add(e);
		}
		if (ans.isEmpty()) {
			ans.add(main);
		}
		return ans;
	}

	private static int columnsOf(int mode) {
		// Mode 0 gives 1 column, mode 1 gives 3 and mode 2 gives 2.
		return mode == 1 ? 3 : mode == 2 ? 2 : 1;
	}

	private float damage() {
		return LMProxy.bossDamage(this.golem, this.lv, 7.0f) * LMArmorHelper.cloudHelmetMult(this.golem);
	}

	@Override
	public boolean m_8036_() {
		return LMArmorHelper.cloudFinalForm(this.golem) && super.m_8036_();
	}

	@Override
	protected boolean performAttack(LivingEntity target) {
		// A second trigger during a cast is refused, so the wave counter is not reset partway
		// through.
		if (this.casting) return false;
		this.casting = true;
		this.castTicks = 0;
		this.wave = 0;
		return true;
	}

	@Override
	protected BackstepHelper backstep() {
		return new BackstepHelper(this.golem, ThunderModifier.MAX_RANGE, 1.0);
	}

	@Override
	protected double getLeapRange() {
		// Half of SEARCH_RANGE, which is 8.
		return ThunderModifier.SEARCH_RANGE / 2d;
	}
}
