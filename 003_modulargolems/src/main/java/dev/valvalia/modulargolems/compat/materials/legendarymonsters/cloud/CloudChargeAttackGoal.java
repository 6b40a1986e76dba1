/*
 * Drives the golem itself along a level line toward a target and damages what it overlaps on each
 * tick. Start resets state, takes the dash count from maxDashFor, marks the skill used, and either
 * hands off to the inherited backstep or calls begin. Each tick first advances any backstep, then
 * any deferred charge target, then the gap between dashes, and otherwise moves one step and deals
 * damage. A dash ends at its planned distance or at MAX_TICKS. nextDash then either schedules
 * another dash after a gap or sets blocked, which ends the goal. The KEY_ACTIVE transient flag is
 * what CloudChargeModifier checks to reduce damage.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.cloud;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMCompatRegistry;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor.LMArmorHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BaseChargeGoal;
import dev.valvalia.modulargolems.content.modifier.special.ChargeHelper;
import dev.valvalia.modulargolems.content.modifier.special.EarthquakeHelper;
import dev.valvalia.modulargolems.util.GolemCombatHelper;
import dev.valvalia.modulargolems.util.GolemTargetUtil;
import dev.valvalia.modulargolems.util.SkillSound;

import java.util.EnumSet;

import net.miauczel.legendary_monsters.Particle.custom.Circle;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * 云冲刺：宠物自身沿直线冲向目标。最多 {@code maxDash} 段（穿云袍或血线≤25%时为2，否则为1），
 * 段间留出间隔再对下一个目标冲。
 * 途中对路径上目标造成伤害。
 */
public class CloudChargeAttackGoal extends BaseChargeGoal {

	public static final String KEY_ACTIVE = "CloudCharging";

	private final AbstractGolemEntity<?, ?> golem;
	/**
	 * Set by begin for each dash. dir is a horizontal unit vector.
	 */
	private Vec3 start, dir;
	/**
	 * Planned dash length: distance to the target plus 4, so a target 10 away gives 14 and the
	 * golem overshoots it.
	 */
	private double total;
	private int ticks;
	private boolean blocked;
	/**
	 * dashDone counts finished dashes against maxDash. Forcing dashDone to maxDash together with
	 * blocked is how every early end is expressed.
	 */
	private int dashDone, maxDash;
	/**
	 * Target chosen by nextDash and held until the gap ends.
	 */
	private LivingEntity pendingDashTarget;

	public CloudChargeAttackGoal(AbstractGolemEntity<?, ?> golem, int lv, ChargeHelper.Modifier mod) {
		super(mod, lv);
		this.golem = golem;
		m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
	}

	public static boolean isCharging(AbstractGolemEntity<?, ?> golem) {
		return golem.isTransientFlag(KEY_ACTIVE);
	}

	public static int maxDashFor(AbstractGolemEntity<?, ?> golem) {
		if (LMArmorHelper.cloudChest(golem)) return 2;
		// With 100 max health, 25 health allows 2 dashes and 26 allows 1. The cloud chest always
		// allows 2.
		return golem.m_21223_() <= golem.m_21233_() * CloudChargeModifier.EXTRA_DASH_HEALTH ? 2 : 1;
	}

	@Override
	public boolean m_8036_() {
		return canUseCharge(golem, ChargeHelper.findChargeTarget(golem, CloudChargeModifier.MAX_RANGE),
				CloudChargeModifier.MIN_RANGE,
				CloudChargeModifier.MAX_RANGE);
	}

	@Override
	public void m_8056_() {
		ticks = 0;
		blocked = false;
		dashDone = 0;
		maxDash = maxDashFor(golem);
		// Navigation is stopped so path following does not fight the manual movement.
		golem.m_21573_().m_26573_();
		golem.setTransientFlag(KEY_ACTIVE, true);
		EarthquakeHelper.setBusy(golem, true);
		markUsed(golem);
		LivingEntity target = ChargeHelper.findChargeTarget(golem, CloudChargeModifier.MAX_RANGE);
		// With no target, blocked makes the continue check fail at once.
		if (target == null) { blocked = true; return; }
		// When a backstep starts, no dash begins here. Tick runs the backstep and later begins a
		// dash from pendingChargeTarget.
		if (startBackstep(golem, target)) return;
		begin(target);
	}

	/** 以目标当前位置为方向启动一段冲刺。 */
	private void begin(LivingEntity target) {
		ticks = 0;
		start = golem.m_20182_();
		// The vertical part is zeroed so the dash stays level.
		dir = new Vec3(target.m_20185_() - golem.m_20185_(), 0, target.m_20189_() - golem.m_20189_()).m_82541_();
		total = golem.m_20270_(target) + 4;
		setFacing();
		ChargeHelper.playChargeEasterEgg(golem);
		// 冲刺起手音效
		SkillSound.playChargeOnly(golem, SoundEvents.f_12317_, 3F, 0.25F);
	}

	/** 面向冲刺方向；有目标时头部看向目标。 */
	private void setFacing() {
		// Yaw is taken from atan2 of the direction and converted from radians to degrees. Several
		// rotation fields get the same value so they agree.
		float yaw = (float) (Mth.m_14136_(-dir.f_82479_, dir.f_82481_) * 57.2957763671875);
		golem.m_146922_(yaw);
		golem.f_20883_ = yaw;
		golem.f_19859_ = yaw; golem.f_20884_ = yaw;
		LivingEntity tgt = golem.m_5448_();
		// With a current target, the head tracks it; otherwise the head is set to the dash yaw.
		if (tgt != null) golem.m_21563_().m_24960_(tgt, 30, 30);
		else { golem.f_20885_ = yaw; golem.f_20886_ = yaw; }
	}

	@Override
	public boolean m_8045_() {
		return dashDone < maxDash && !blocked;
	}

	@Override
	public void m_8041_() {
		finishCharge(golem, KEY_ACTIVE);
	}

	// 冲刺需要每 tick 更新
	@Override
	public boolean m_183429_() {
		return true;
	}

	@Override
	public void m_8037_() {
		if (tickBackstep()) return;
		// The deferred target is used once. The busy state and transient flag are set again before
		// the dash begins.
		if (pendingChargeTarget != null) {
			LivingEntity t = pendingChargeTarget;
			pendingChargeTarget = null;
			ticks = 0;
			EarthquakeHelper.setBusy(golem, true);
			golem.setTransientFlag(KEY_ACTIVE, true);
			begin(t);
			return;
		}
		// Returns true while a gap is running. dashGap reaching zero marks the tick on which the
		// next dash may begin.
		if (tickDashGap()) { // 段间间隔
			if (dashGap == 0 && pendingDashTarget != null) { // 间隔结束 → 冲下一段
				LivingEntity t = pendingDashTarget;
				pendingDashTarget = null;
				// The target is checked again after the gap; if it is dead or can no longer be
				// targeted, the whole skill ends.
				if (t.m_6084_() && golem.m_6779_(t)) begin(t);
				else {
					dashDone = maxDash;
					blocked = true;
				}
			}
			return;
		}
		ticks++;
		// A failed move ends the skill instead of retrying.
		if (!ChargeHelper.moveOneTick(golem, dir)) { blocked = true; return; }
		setFacing();
		spawnChargeRing(golem);
		AABB aabb = golem.m_20191_().m_82400_(0.5);
		DamageSource src = golem.m_269291_().m_269333_(golem);
		float mult = LMArmorHelper.legsMult(golem, LMCompatRegistry.CLOUD_SHINGUARD.get());
		for (LivingEntity e : golem.m_9236_().m_45976_(LivingEntity.class, aabb)) {
			if (!GolemTargetUtil.canTarget(golem, e)) continue;
			// Against 200 max health: 22 + 6 = 28, times the shinguard leg multiplier.
			float dmg = (22 + e.m_21233_() * 0.03F) * mult;
			// No record is kept of entities already hit, so a target inside the box on several
			// ticks is attacked on each of them.
			boolean hit = e.m_6469_(src, dmg);
			GolemCombatHelper.breakShield(golem, e, src);
			if (hit) {
				ChargeHelper.pushChargeTarget(golem, e, dir);
				SkillSound.playChargeOnly(golem, SoundEvents.f_11669_, 2F, 1F);
			}
		}
		// Squared distances avoid a square root: a planned length of 14 is compared as 196.
		if (golem.m_20182_().m_82557_(start) >= total * total || ticks >= CloudChargeModifier.MAX_TICKS) {
			nextDash();
		}
	}

	/** 当前段结束：若还有段数且能索敌，进入段间间隔；否则本招结束。 */
	private void nextDash() {
		dashDone++;
		if (dashDone >= maxDash) {
			blocked = true;
			return; // 最后一段：结束本招
		}
		LivingEntity target = ChargeHelper.findChargeTarget(golem, CloudChargeModifier.MAX_RANGE);
		// The next target must be alive and targetable when chosen, and is checked again when the
		// gap ends.
		if (target != null && target.m_6084_() && golem.m_6779_(target)) {
			startDashGap();
			pendingDashTarget = target;
		} else {
			dashDone = maxDash;
			blocked = true;
		}
	}

	/** 在宠物身体中部生成冲刺法阵粒子。 */
	public static void spawnChargeRing(AbstractGolemEntity<?, ?> golem) {
		// The entity yaw is negated, offset by 180 degrees and converted to radians for the ring
		// data.
		float yaw = (float) Math.toRadians(-golem.m_146908_() + 180F);
		double x = golem.m_20185_(), y = golem.m_20186_() + golem.m_20206_() * 0.5, z = golem.m_20189_();
		// Particles are sent only from a server level.
		if (golem.m_9236_() instanceof ServerLevel sl) {
			sl.m_8767_(new Circle.RingData(yaw, 0, 30,
							1f, 1f, 1f, 1f, 40, false,
							Circle.EnumRingBehavior.GROW_THEN_SHRINK),
					x, y, z, 1, 0, 0, 0, 0);
		}
	}
}
