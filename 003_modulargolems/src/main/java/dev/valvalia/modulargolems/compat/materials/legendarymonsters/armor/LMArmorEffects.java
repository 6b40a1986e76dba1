package dev.valvalia.modulargolems.compat.materials.legendarymonsters.armor;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.entity.targeting.TargetManager;
import dev.valvalia.modulargolems.util.GolemTargetUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.ElectricityEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.Vec3;

public class LMArmorEffects {

	/** Search radius, tracked target UUID key, remembered steer speed key, wave hit flag and hit distance. */
	private static final int SEARCH = 64;
	private static final String TARGET_KEY = "LMArmorTrackTarget";
	private static final String SPEED_TAG = "lm_armor_steer_speed";
	private static final String WAVE_HIT_FLAG = "wave_hit";
	private static final double WAVE_HIT_DIST = 1.0;

	/**
	 * Turns owned projectiles toward their assigned target.
	 * Without distribution, all of them follow the golem's current target and nothing happens while it has none.
	 */
	public static <T extends Entity> void steer(AbstractGolemEntity<?, ?> golem, Class<T> cls, boolean distribute, Predicate<T> owned) {
		// Steering runs server-side only; the client never moves these projectiles.
		if (golem.m_9236_().m_5776_()) return;
		var main = golem.m_5448_();
		// Without distribution there is nothing to aim at unless the golem has a live target.
		if (!distribute && (main == null || !main.m_6084_())) return;
		var list = golem.m_9236_().m_6443_(cls, golem.m_20191_().m_82400_(SEARCH), owned);
		if (list.isEmpty()) return;
		// Assign each projectile its own target (distribute=false -> the single main target)

		var pool = distribute ? collectTargets(golem, list.size()) : List.<LivingEntity>of();
		// Targets that projectiles still validly hold are reserved first, so reassignment below
		// cannot give a second projectile the same target.
		var taken = new ArrayList<LivingEntity>();
		if (distribute)
			for (var e : list) {
				LivingEntity t = resolve(golem, e);
				if (t != null && t.m_6084_() && GolemTargetUtil.canTarget(golem, t)) taken.add(t);
			}
		for (var e : list) {
			LivingEntity target;
			if (distribute) {
				target = resolve(golem, e);
				if (target == null || !target.m_6084_() || !GolemTargetUtil.canTarget(golem, target)) {
					// When every pooled target is taken, this is null and the projectile keeps its
					// current motion.
					target = firstFree(pool, taken);
					if (target != null) {
						taken.add(target);
						store(e, target);
					}
				}
			} else {
				target = main;
			}
			// Null or dead targets are skipped, leaving the projectile's velocity unchanged.
			if (target != null && target.m_6084_()) steerOne(e, target);
		}
	}

	/**
	 * Steers every wave toward its own distinct target using horizontal motion only (vertical motion is set to 0).
	 * Once a wave comes within hit distance of its target it is flagged and left alone afterwards.
	 */
	public static <T extends Entity> void steerWaves(AbstractGolemEntity<?, ?> golem, Class<T> cls, Predicate<T> owned) {
		if (golem.m_9236_().m_5776_()) return;
		var list = golem.m_9236_().m_6443_(cls, golem.m_20191_().m_82400_(SEARCH), owned);
		if (list.isEmpty()) return;
		var pool = collectTargets(golem, list.size());
		var taken = new ArrayList<LivingEntity>();
		// As in steer, targets that unflagged waves still validly hold are reserved first.
		for (var e : list) {
			LivingEntity t = resolve(golem, e);
			if (!e.getPersistentData().m_128471_(WAVE_HIT_FLAG) && t != null && t.m_6084_() && GolemTargetUtil.canTarget(golem, t)) taken.add(t);
		}
		for (var e : list) {
			// The flag lives in persistent data, so a wave that hit stays ignored on every later
			// call.
			if (e.getPersistentData().m_128471_(WAVE_HIT_FLAG)) continue; // already confirmed a hit -> ride it out
			LivingEntity target = resolve(golem, e);
			if (target == null || !target.m_6084_() || !GolemTargetUtil.canTarget(golem, target)) {
				target = firstFree(pool, taken);
				if (target == null) continue; // no free target in range -> leave the wave untouched
				taken.add(target);
				store(e, target);
			}
			if (!target.m_6084_()) continue;
			double dx = target.m_20185_() - e.m_20185_();
			double dz = target.m_20189_() - e.m_20189_();
			double horizSqr = dx * dx + dz * dz;
			// Compared squared to avoid a square root: within 1 block horizontally counts as a
			// hit.
			if (horizSqr < WAVE_HIT_DIST * WAVE_HIT_DIST) {
				// Confirmed hit -> stop pursuing and never touch this wave again.
				e.getPersistentData().m_128379_(WAVE_HIT_FLAG, true);
				continue;
			}
			double speed = waveCruiseSpeed(e);
			// This branch is only reached with horizSqr >= 1, so len is at least 1 and the
			// division is defined.
			double len = Math.sqrt(horizSqr);
			e.m_20334_(dx / len * speed, 0.0, dz / len * speed);
		}
	}

	/**
	 * Horizontal cruise speed for a wave. For {@link ElectricityEntity} it is derived from the
	 * {@code xPower/zPower} fields, otherwise from the current horizontal motion.
	 */
	private static double waveCruiseSpeed(Entity e) {
		if (e instanceof ElectricityEntity ee) {
			double p = Math.sqrt(ee.f_36813_ * ee.f_36813_ + ee.f_36815_ * ee.f_36815_);
			// A power length of 0.1 gives 0.1 * 0.85 / 0.15 ≈ 0.567 blocks per tick. Near-zero
			// power falls through to the motion-based speed.
			if (p > 1e-6) return p * 0.85 / 0.15;
		}
		Vec3 cur = e.m_20184_();
		double s = Math.sqrt(cur.f_82479_ * cur.f_82479_ + cur.f_82481_ * cur.f_82481_); // horizontal only
		return s < 1e-3 ? 0.5 : s; // fallback when the wave is nearly still
	}

	/** Aims a projectile's full velocity at the target's eyes, keeping its remembered speed. */
	private static void steerOne(Entity e, @Nullable LivingEntity target) {
		if (target == null) return;
		Vec3 dir = target.m_146892_().m_82546_(e.m_20182_());
		// When the projectile sits at the target's eyes there is no direction to normalize.
		if (dir.m_82556_() < 1e-6) return;
		e.m_20256_(dir.m_82541_().m_82490_(steerSpeed(e)));
	}

	/**
	 * The speed is captured once on first steering and reused, so repeated re-aiming keeps it
	 * constant. A near-still projectile is stored as speed 1.
	 */
	private static double steerSpeed(Entity e) {
		CompoundTag tag = e.getPersistentData();
		if (tag.m_128441_(SPEED_TAG)) return tag.m_128459_(SPEED_TAG);
		double s = e.m_20184_().m_82553_();
		if (s < 1e-3) s = 1;
		tag.m_128347_(SPEED_TAG, s);
		return s;
	}

	@Nullable
	private static <T extends Entity> LivingEntity resolve(AbstractGolemEntity<?, ?> golem, T e) {
		CompoundTag tag = e.getPersistentData();
		// Projectiles with no stored target resolve to null and are then given a new one.
		if (!tag.m_128403_(TARGET_KEY)) return null;
		var id = tag.m_128342_(TARGET_KEY);
		// Null when the stored entity is not a loaded living entity in this server level.
		if (golem.m_9236_() instanceof ServerLevel sl && sl.m_8791_(id) instanceof LivingEntity le) return le;
		return null;
	}

	private static <T extends Entity> void store(T e, LivingEntity target) {
		e.getPersistentData().m_128362_(TARGET_KEY, target.m_20148_());
	}

	@Nullable
	private static LivingEntity firstFree(List<LivingEntity> pool, List<LivingEntity> taken) {
		// Pool order is priority order, so the best untaken target wins.
		for (var t : pool)
			if (!taken.contains(t)) return t;
		return null;
	}

	/** Pool of in-range targetable entities ordered main target first, then by priority, capped at {@code cap}. */
	private static List<LivingEntity> collectTargets(AbstractGolemEntity<?, ?> golem, int cap) {
		var list = golem.m_9236_().m_142425_(EntityTypeTest.m_156916_(LivingEntity.class),
				golem.m_20191_().m_82400_(SEARCH), e -> GolemTargetUtil.canTarget(golem, e));
		var main = golem.m_5448_();
		list.sort(Comparator
				.comparing((LivingEntity e) -> e == main ? 0 : 1)
				.thenComparing(e -> Optional.ofNullable(TargetManager.predicateTarget(golem, e)).map(Enum::ordinal).orElse(100)));
		var ans = new ArrayList<LivingEntity>();
		for (var e : list) {
			// At least one entry is always kept, even when cap is 0.
			if (ans.size() >= Math.max(1, cap)) break;
			ans.add(e);
		}
		// The live main target is used even if it failed the range or canTarget filter.
		if (ans.isEmpty() && main != null && main.m_6084_()) ans.add(main);
		return ans;
	}
}
