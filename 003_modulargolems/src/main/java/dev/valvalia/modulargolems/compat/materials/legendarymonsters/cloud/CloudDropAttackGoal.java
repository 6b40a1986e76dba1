/*
 * Ranged goal that starts a cast in performAttack and then, during ticks, drops RING_COUNT rings
 * of clouds around the spot where the cast began, one ring every RING_GAP ticks. Each cloud is
 * spawned through LMProxy above the ground found at its point. A list of PendingDrop entries is
 * counted down on each tick and settled with area damage. While casting or while entries remain,
 * the goal keeps running. canUse also requires cloudFirstPhaseSkill.
 */
package dev.valvalia.modulargolems.compat.materials.legendarymonsters.cloud;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMProxy;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor.LMArmorHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.modifier.special.BackstepHelper;
import dev.valvalia.modulargolems.content.modifier.special.BaseRangedAttackGoal;
import dev.valvalia.modulargolems.content.modifier.special.EarthquakeHelper;
import dev.valvalia.modulargolems.util.GolemCombatHelper;
import dev.valvalia.modulargolems.util.GolemTargetUtil;
import dev.valvalia.modulargolems.util.SkillSound;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * 云之坠落：以施法时自身位置为中心连续投出 {@value CloudDropModifier#RING_COUNT} 圈云团，
 * 圈间隔 {@value CloudDropModifier#RING_GAP} tick，每圈数量递增。
 * 云团在落点地面上方 8 格处由 {@link LMProxy#spawnCloudGolemCloud} 生成。
 */
public class CloudDropAttackGoal extends BaseRangedAttackGoal {

	private static final int FALL_TICKS = 12;

	/**
	 * A point to damage later and how many ticks remain until then.
	 */
	private record PendingDrop(double x, double y, double z, int ticksLeft) {
	}

	private final List<PendingDrop> pending = new ArrayList<>();
	private int castTicks, ringsDone;
	private boolean casting;
	private double centerX, centerZ;

	public CloudDropAttackGoal(AbstractGolemEntity<?, ?> golem, int lv) {
		super(CloudDropModifier.COOLDOWN, CloudDropModifier.MIN_RANGE, CloudDropModifier.MAX_RANGE, golem, lv);
	}

	@Override
	public void m_8056_() {
		super.m_8056_();
		casting = false;
		castTicks = 0;
		ringsDone = 0;
		pending.clear();
	}

	@Override
	public void m_8041_() {
		super.m_8041_();
		casting = false;
		pending.clear();
	}

	// 投射中或仍有待结算的云团时继续
	@Override
	public boolean m_8045_() {
		// Keeps the goal alive until the last ring is dropped and every pending entry has settled.
		return casting || !pending.isEmpty() || super.m_8045_();
	}

	@Override
	public void m_8037_() {
		if (casting && !golem.m_213877_()) { // 被移除后停止投射
			castTicks++;
			// With a gap of 3 and 7 rings, rings drop at cast ticks 3, 6 … 21, and casting ends at
			// 21.
			if (castTicks % CloudDropModifier.RING_GAP == 0) {
				dropRing(ringsDone);
				ringsDone++;
				if (ringsDone >= CloudDropModifier.RING_COUNT) casting = false;
			}
		}
		tickPending();
		super.m_8037_();
	}

	/** 第 ring 圈：数量 6+3*ring，半径 2.5+ring。 */
	private void dropRing(int ring) {
		// Ring 0 has 6 clouds at radius 2.5. Ring 6 has 24 clouds at radius 8.5.
		int count = 6 + ring * 3;
		double radius = CloudDropModifier.RING_START + ring * CloudDropModifier.RING_STEP;
		// Truncated to an int with a minimum of 1: attack 10 with multiplier 1 gives 3.5, which
		// becomes 3.
		int dmg = (int) Math.max(1, GolemCombatHelper.getAttackDamage(golem)
				* CloudDropModifier.CLOUD_DAMAGE * LMArmorHelper.cloudHelmetMult(golem));
		for (int i = 0; i < count; i++) {
			// The offset 2π/(count+1) differs between rings, so clouds in neighbouring rings do
			// not line up. Ring 0 is offset by 2π/7.
			double ang = Math.PI * 2 * i / count + Math.PI * 2 / (count + 1);
			double x = centerX + Math.cos(ang) * radius;
			double z = centerZ + Math.sin(ang) * radius;
			// 贴落点所在地面之上；投射点 = 地面 + 云高
			Vec3 floor = EarthquakeHelper.findFloor(golem.m_9236_(), new Vec3(x, golem.m_20186_(), z), 8);
			// If no floor is found, the golem's own height is used as the ground.
			double ground = floor == null ? golem.m_20186_() : floor.f_82480_;
			LMProxy.spawnCloudGolemCloud(golem, x, ground + CloudDropModifier.CLOUD_HEIGHT, z, dmg,
					CloudDropModifier.CLOUD_RADIUS);
		}
		if (ring == 0)
			SkillSound.playChargeOnly(golem, SoundEvents.f_11887_, 3F, 0.769F);
	}

	private void tickPending() {
		if (pending.isEmpty()) return;
		List<PendingDrop> keep = new ArrayList<>();
		for (var d : pending) {
			int left = d.ticksLeft() - 1;
			// Records cannot be changed, so each surviving entry is rebuilt with one tick less and
			// the list is replaced as a whole.
			if (left <= 0) settle(d);
			else keep.add(new PendingDrop(d.x(), d.y(), d.z(), left));
		}
		pending.clear();
		pending.addAll(keep);
	}

	/** 落地结算：落点半径2内触发一次 0.35×攻击力×头盔倍率 伤害。 */
	private void settle(PendingDrop d) {
		float atk = GolemCombatHelper.getAttackDamage(golem);
		DamageSource src = golem.m_269291_().m_269333_(golem);
		float mult = LMArmorHelper.cloudHelmetMult(golem);
		double r = 2;
		// The box is 4 wide, reaching 1 below and 3 above the point. The check below trims its
		// corners to a circle.
		AABB box = new AABB(d.x() - r, d.y() - 1, d.z() - r, d.x() + r, d.y() + 3, d.z() + r);
		for (LivingEntity e : golem.m_9236_().m_45976_(LivingEntity.class, box)) {
			if (!GolemTargetUtil.canTarget(golem, e)) continue;
			// The entity's own y is used, so only horizontal distance to the point counts.
			if (e.m_20275_(d.x(), e.m_20186_(), d.z()) > r * r) continue;
			GolemCombatHelper.meleeHit(golem, e, src, atk * CloudDropModifier.CLOUD_DAMAGE * mult);
		}
	}

	@Override
	public boolean m_8036_() {
		return LMArmorHelper.cloudFirstPhaseSkill(golem) && super.m_8036_();
	}

	@Override
	protected boolean performAttack(LivingEntity target) {
		// A second attack during a cast is refused and reported as not performed.
		if (casting) return false;
		castTicks = 0;
		ringsDone = 0;
		casting = true;
		// The centre is fixed here, so the rings do not follow the golem if it moves during the
		// cast.
		centerX = golem.m_20185_();
		centerZ = golem.m_20189_();
		SkillSound.playChargeOnly(golem, SoundEvents.f_11892_, 1.5F, 0.9F);
		return true;
	}

	@Override
	protected BackstepHelper backstep() {
		return new BackstepHelper(golem, CloudDropModifier.MAX_RANGE, 1);
	}

	@Override
	protected double getLeapRange() {
		return BackstepHelper.DEFAULT_LEAP_RANGE;
	}
}
