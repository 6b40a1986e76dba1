package dev.valvalia.modulargolems.content.modifier.special;

import dev.valvalia.l2serial.util.Wrappers;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.entity.common.GolemFlags;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.util.GolemCombatHelper;
import dev.valvalia.modulargolems.util.GolemTargetUtil;
import dev.valvalia.modulargolems.util.SkillSound;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Shared charge-ability logic.
 */
public class ChargeHelper {

	public static final int MAX_TICKS = 60;
	public static final int DASH_GAP = 5;
	public static final double MOVE_SPEED_MULT = 3.0;
	// Auto-step height tried when a charge step is blocked.
	public static final double STEP_HEIGHT = 1.0;
	// Horizontal push added to charge targets on top of the attack knockback.
	public static final double CHARGE_FORWARD_PUSH = 0.5;
	// Default target-height cap used by {@link Modifier#isTargetInReach}.
	public static final double HEIGHT_REACH_RATIO = 0.25;
	public static final float CHARGE_DAMAGE_MULT = 0.2f;
	// Margin around entities when counting them on a charge path.
	private static final double PATH_MARGIN = 0.5;

	public static MutableComponent chargeReduction() {
		// Shows the share of damage removed: 0.2 gives "80%".
		return Component.m_237113_(Math.round((1 - CHARGE_DAMAGE_MULT) * 100) + "%").m_130940_(ChatFormatting.AQUA);
	}

	public static void playChargeEasterEgg(AbstractGolemEntity<?, ?> golem) {
		SkillSound.playChargeEasterEgg(golem, 1.0f, 1.0f);
	}

	/** Extra horizontal push for charge targets. */
	public static void pushChargeTarget(AbstractGolemEntity<?, ?> golem, LivingEntity target, Vec3 dir) {
		// Knockback and push are applied on the server only.
		if (golem.m_9236_().m_5776_()) return;
		// Apply the standard attack knockback first, then add the forward push on top.
		golem.applyAttackKnockback(target);
		// Only push when the charge direction has a horizontal component.
		Vec3 flat = new Vec3(dir.f_82479_, 0, dir.f_82481_);
		// A purely vertical dir has no horizontal part to push along, and normalizing a zero
		// vector is avoided.
		if (flat.m_82556_() < 1e-8) return;
		flat = flat.m_82541_().m_82490_(CHARGE_FORWARD_PUSH);
		target.m_5997_(flat.f_82479_, 0, flat.f_82481_);
	}

	@Nullable
	public static Instance findInstance(AbstractGolemEntity<?, ?> golem) {
		// Passive golems never charge.
		if (golem.hasFlag(GolemFlags.PASSIVE)) return null;
		List<Instance> list = new ArrayList<>();
		long time = golem.m_9236_().m_46467_();
		collect(list, golem, time);
		if (!list.isEmpty())
			return list.get(golem.m_217043_().m_188503_(list.size()));
		return null;
	}

	public static Instance findRunningInstance(AbstractGolemEntity<?, ?> golem) {
		if (golem.hasFlag(GolemFlags.PASSIVE)) return null;
		for (var e : golem.getModifiersExtended().entrySet()) {
			if (e.getKey() instanceof Modifier m) {
				// Modifiers below level 1 cannot run a charge.
				if (e.getValue() < 1) continue;
				if (m.canCharge(golem, e.getValue()))
					return new Instance(golem, m, e.getValue());
			}
		}
		return null;
	}

	/**
	 * Picks the charge target: prefer the entity whose straight path from the
	 * golem's center crosses the most other candidates; ties favor the current target.
	 */
	@Nullable
	public static LivingEntity findChargeTarget(AbstractGolemEntity<?, ?> golem, double range) {
		List<LivingEntity> candidates = new ArrayList<>();
		for (var e : golem.m_9236_().m_45976_(LivingEntity.class,
				golem.m_20191_().m_82400_(range))) {
			if (!GolemTargetUtil.canTarget(golem, e)) continue;
			// The inflated box query is cubic; this trims it to a sphere of radius range.
			if (golem.m_20280_(e) > range * range) continue;
			if (!golem.m_142582_(e)) continue;
			candidates.add(e);
		}
		if (candidates.isEmpty()) return null;
		LivingEntity locked = golem.m_5448_();
		Vec3 start = golem.m_20191_().m_82399_();
		LivingEntity best = null;
		int bestHits = -1;
		for (LivingEntity c : candidates) {
			int hits = countOnPath(start, c, candidates);
			// bestHits starts at -1 so the first candidate always wins. On equal hits the current
			// target replaces the best, and once it is best only a strictly higher count displaces
			// it.
			if (hits > bestHits || (hits == bestHits && c == locked && best != locked)) {
				bestHits = hits;
				best = c;
			}
		}
		return best;
	}

	private static int countOnPath(Vec3 start, LivingEntity end, List<LivingEntity> pool) {
		Vec3 stop = end.m_20191_().m_82399_();
		int hits = 0;
		for (LivingEntity e : pool) {
			if (e == end) continue;
			// Counts other candidates whose box, grown by PATH_MARGIN, touches the segment between
			// centers. The end entity is excluded so it never counts itself.
			if (e.m_20191_().m_82400_(PATH_MARGIN).m_82371_(start, stop).isPresent()) hits++;
		}
		return hits;
	}

	private static void collect(List<Instance> list, AbstractGolemEntity<?, ?> golem, long time) {
		for (var e : golem.getModifiersExtended().entrySet()) {
			if (e.getKey() instanceof Modifier m) {
				long last = golem.getPersistentData().m_128454_(e.getKey().getID() + ":timestamp");
				// Skip a modifier still on cooldown: last = 1000 and cooldown 200 is skipped
				// through tick 1200 and ready at 1201. A timestamp later than the current time
				// counts as ready, so a stale future stamp never blocks charging. A missing key
				// reads as 0.
				if (last + m.getCooldown(golem, e.getValue()) >= time && last <= time) continue;
				if (!m.canCharge(golem, e.getValue())) continue;
				list.add(new Instance(golem, m, e.getValue()));
			}
		}
	}

	/** Moves one tick, auto-stepping onto a block if blocked (gravity stays active). */
	public static boolean moveOneTick(AbstractGolemEntity<?, ?> golem, Vec3 dir) {
		return moveOneTick(golem, dir, 1.0);
	}

	/** Variant that scales only upward velocity for this tick. */
	public static boolean moveOneTick(AbstractGolemEntity<?, ?> golem, Vec3 dir, double climbBoost) {
		if (dir == null) return false;
		double speed = golem.m_21133_(Attributes.f_22279_) * MOVE_SPEED_MULT;
		// dir is not normalized here, so its length scales the step. With speed 0.25 and a unit
		// dir the step is 0.75 blocks.
		Vec3 step = dir.m_82490_(speed);
		// Only upward motion is scaled; level and downward steps ignore climbBoost.
		if (climbBoost != 1.0 && step.f_82480_ > 0) step = new Vec3(step.f_82479_, step.f_82480_ * climbBoost, step.f_82481_);
		AABB next = golem.m_20191_().m_82383_(step);
		// A blocked step is only taken if lifting it by STEP_HEIGHT is both clear and standing on
		// something; otherwise the golem does not move and false is returned.
		if (hasCollisions(golem, next)) {
			// Auto-step up if there's a clear path AND ground support on top.
			double dy = STEP_HEIGHT;
			boolean lifted = false;
			if (dy > 0) {
				AABB up = next.m_82386_(0, dy, 0);
				if (!hasCollisions(golem, up) && hasSupport(golem, up)) {
					step = step.m_82520_(0, dy, 0);
					next = up;
					lifted = true;
				}
			}
			if (!lifted) return false;
		}
		// While grounded, drop the downward component if the flat move is clear.
		if (step.f_82480_ < 0 && golem.m_20096_()) {
			Vec3 flat = new Vec3(step.f_82479_, 0, step.f_82481_);
			if (!hasCollisions(golem, golem.m_20191_().m_82383_(flat))) step = flat;
		}
		// Position is set directly, so blocks are avoided only by the manual checks above.
		golem.m_146884_(golem.m_20182_().m_82549_(step));
		// Horizontal velocity is zeroed so only this step moves the golem; vertical velocity is
		// kept while airborne so gravity still acts.
		golem.m_20334_(0, golem.m_20096_() ? 0 : golem.m_20184_().f_82480_, 0);
		// radians to degrees
		float yaw = (float) (Mth.m_14136_(-dir.f_82479_, dir.f_82481_) * 57.295776f);
		golem.m_146922_(yaw);
		golem.f_20883_ = yaw;
		LivingEntity tgt = golem.m_5448_();
		if (tgt != null) golem.m_21563_().m_24960_(tgt, 30f, 30f);
		else golem.f_20885_ = yaw;
		return true;
	}

	private static boolean hasCollisions(AbstractGolemEntity<?, ?> golem, AABB aabb) {
		return golem.m_9236_().m_186434_(golem, aabb).iterator().hasNext();
	}

	/** True if there's solid ground within a tiny downward/inward probe of aabb. */
	private static boolean hasSupport(AbstractGolemEntity<?, ?> golem, AABB aabb) {
		// Probe 0.2 below the box, shrunk 0.15 on each horizontal side, so blocks touching only
		// the side edges do not count as support.
		AABB feet = aabb.m_82386_(0, -0.2, 0).m_82410_(0.15, 0, 0.15);
		return golem.m_9236_().m_186434_(golem, feet).iterator().hasNext();
	}

	/** Server-side broadcast so all tracking clients see the particle. */
	public static void spawnChargeParticles(AbstractGolemEntity<?, ?> golem, Vec3 dir, ParticleOptions type) {
		spawnChargeParticles(golem, dir, type, false);
	}

	/**
	 * Charge dash effect: ring of the provided front particles in front of the
	 * golem + optional smoke trail. Both are broadcast server-side so all
	 * tracking clients render them.
	 */
	public static void spawnChargeParticles(AbstractGolemEntity<?, ?> golem, Vec3 dir, ParticleOptions type, boolean smoke) {
		if (type == null && !smoke) return;
		Vec3 right = new Vec3(-dir.f_82481_, 0, dir.f_82479_).m_82541_();
		RandomSource rand = golem.m_9236_().m_213780_();
		// Front ring — radial emitter in front of the golem.
		Vec3 center = golem.m_20182_().m_82549_(dir.m_82490_(1.2)).m_82520_(0, golem.m_20206_() * 0.35, 0);
		int n = 12;
		for (int i = 0; i < n && type != null; i++) {
			// Each particle's angle is jittered by up to 0.5 radians so the ring is not perfectly
			// regular.
			double ang = 2 * Math.PI * i / n + rand.m_188500_() * 0.5;
			Vec3 radial = right.m_82490_(Math.cos(ang))
					.m_82520_(0, Math.sin(ang) * 0.6, 0)
					.m_82490_(1.0);
			Vec3 pos = center.m_82549_(radial);
			addParticle(golem, type, pos.f_82479_, pos.f_82480_, pos.f_82481_,
					dir.f_82479_ * 0.3 + rand.m_188583_() * 0.05,
					0.06 + rand.m_188583_() * 0.03,
					dir.f_82481_ * 0.3 + rand.m_188583_() * 0.05);
		}
		// Smoke trail behind the charge.
		if (!smoke) return;
		for (int i = 0; i < 4; i++) {
			Vec3 pos = golem.m_20182_().m_82520_(0, rand.m_188500_() * golem.m_20206_(), 0);
			addParticle(golem, ParticleTypes.f_123762_, pos.f_82479_, pos.f_82480_, pos.f_82481_,
					-dir.f_82479_ * 0.5 + rand.m_188583_() * 0.05,
					0.3 + rand.m_188583_() * 0.1,
					-dir.f_82481_ * 0.5 + rand.m_188583_() * 0.05);
		}
	}

	private static void addParticle(AbstractGolemEntity<?, ?> golem, ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
		// The server broadcasts to tracking clients; on the client the particle is only added
		// locally. A count of 0 sends one particle with (dx, dy, dz) as its velocity.
		if (golem.m_9236_() instanceof ServerLevel sl) {
			sl.m_8767_(type, x, y, z, 0, dx, dy, dz, 1);
		} else {
			golem.m_9236_().m_7106_(type, x, y, z, dx, dy, dz);
		}
	}

	/**
	 * Query the golem's charge modifiers to decide whether `target` is
	 * reachable. Returns true when any enabled charge-modifier can reach
	 * the target's height, OR when no charge-type modifiers are attached.
	 */
	public static boolean isTargetReachable(AbstractGolemEntity<?, ?> golem, LivingEntity target) {
		boolean any = false;
		for (var e : golem.getModifiersExtended().entrySet()) {
			// Only modifiers of level 1 or more count toward any, so a golem whose charge
			// modifiers are all below level 1 treats every target as reachable.
			if (e.getKey() instanceof Modifier m && e.getValue() >= 1) {
				any = true;
				if (m.isTargetInReach(golem, target, e.getValue())) return true;
			}
		}
		// No charge abilities: treat as reachable so target selection stays permissive.
		return !any;
	}

	/**
	 * Stamp the per-charge-modifier cooldown timestamp.
	 */
	public static void addChargeCooldown(AbstractGolemEntity<?, ?> golem) {
		for (var e : golem.getModifiersExtended().entrySet()) {
			if (e.getKey() instanceof Modifier m && e.getValue() >= 1) {
				// Stamps every charge modifier of level 1 or more, not only the one that fired, so
				// they all restart their cooldown together.
				golem.getPersistentData().m_128356_(m.self().getID() + ":timestamp",
						golem.m_9236_().m_46467_());
			}
		}
	}

	public record Instance(AbstractGolemEntity<?, ?> owner, Modifier modifier, int lv) {
		public boolean isValid() {
			long time = owner().m_9236_().m_46467_();
			long last = owner().getPersistentData().m_128454_(modifier().self().getID() + ":timestamp");
			// Exact negation of the skip test in collect, so an instance picked there stays valid
			// until its timestamp changes.
			return last + modifier().getCooldown(owner(), lv()) < time || last > time;
		}
		public void addCD() {
			owner().getPersistentData().m_128356_(
					modifier().self().getID() + ":timestamp", owner().m_9236_().m_46467_());
		}
	}

	public interface Modifier {

		default ParticleOptions getChargeParticle() { return null; }
		default boolean hasChargeSmoke() { return false; }
		default boolean hasChargeParticle() { return false; }
		default void performCharge(Instance ins) { }
		default void onChargeStart(AbstractGolemEntity<?, ?> golem) { ChargeHelper.playChargeEasterEgg(golem); }
		default void setCharging(Instance ins, boolean on) { }
		default void tickCharge(Instance ins) { }
		default void onChargeTouch(Instance ins, LivingEntity target) { }
		default void endCharge(Instance ins) { }
		default boolean canCharge(AbstractGolemEntity<?, ?> golem, int lv) { return true; }

		/**
		 * Max height (blocks) a target can sit above the golem's head and still
		 * be chargeable. Default = golem height * HEIGHT_REACH_RATIO. Used by
		 * {@link #isTargetInReach}. Override to let special modifiers reach
		 * aerial targets.
		 */
		default double getMaxTargetHeight(AbstractGolemEntity<?, ?> golem, int lv) {
			return golem.m_20206_() * HEIGHT_REACH_RATIO;
		}

		/**
		 * Is `target` physically reachable for a charge from `golem`.
		 * Default accounts for the golem's bounding-box height — targets
		 * much higher than the golem's head cannot be struck, so don't
		 * dash at them. Override for flying chargers.
		 */
		default boolean isTargetInReach(AbstractGolemEntity<?, ?> golem, LivingEntity target, int lv) {
			// Negative heights from overrides are clamped to 0. A golem 2.7 tall reaches targets
			// whose feet are up to 2.7 + 0.675 = 3.375 above its own feet.
			double allowed = golem.m_20206_() + Math.max(getMaxTargetHeight(golem, lv), 0);
			return target.m_20191_().f_82289_ <= golem.m_20186_() + allowed;
		}

		/** Charge contact damage. Default: the golem's attack damage. Override for fixed values. */
		default float chargeDamage(AbstractGolemEntity<?, ?> golem, LivingEntity target, int lv) {
			return GolemCombatHelper.getAttackDamage(golem);
		}

		/** Instance-based variant — skills call this so they don't need their own override. */
		default float chargeDamage(Instance ins, LivingEntity target) {
			return chargeDamage(ins.owner(), target, ins.lv());
		}

		default int getCooldown(AbstractGolemEntity<?, ?> golem, int lv) { return 200; }
		default int getCooldown(Instance ins) { return getCooldown(ins.owner(), ins.lv()); }
		default double getChargeDistance(AbstractGolemEntity<?, ?> golem, int lv) { return 8; }
		default double getChargeDistance(Instance ins) { return getChargeDistance(ins.owner(), ins.lv()); }

		/**
		 * Assumes every Modifier implementation is also a GolemModifier.
		 */
		default GolemModifier self() { return Wrappers.cast(this); }
	}
}
