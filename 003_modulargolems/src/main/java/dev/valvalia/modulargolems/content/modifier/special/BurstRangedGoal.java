package dev.valvalia.modulargolems.content.modifier.special;

import com.mojang.datafixers.util.Pair;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.entity.targeting.TargetManager;
import dev.valvalia.modulargolems.util.GolemTargetUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

public abstract class BurstRangedGoal extends BaseRangedAttackGoal {

	private static final int BURST_DELAY = 5;
	private static final float[] LATERALS = {0, -0.5f, 0.5f};

	private final int farRange;

	private int delay = -1;
	private int shot;
	private boolean multiTarget;

	private final List<Pair<LivingEntity, Float>> volley = new ArrayList<>();
	private final List<LivingEntity> targets = new ArrayList<>();

	protected BurstRangedGoal(int near, int far, AbstractGolemEntity<?, ?> golem, int lv) {
		// Wait halves per level: 200 at lv 1, 100 at lv 2, 50 at lv 3. Expects lv of at least 1.
		this(200 >> (lv - 1), near, far, golem, lv);
	}

	protected BurstRangedGoal(int cooldown, int near, int far, AbstractGolemEntity<?, ?> golem, int lv) {
		super(cooldown, near, far, golem, lv);
		// The unsquared far is kept here because the parent stores it squared.
		this.farRange = far;
	}

	/**
	 * Switches to multi-target rules: targets are sorted by priority and must be in line of sight, no target is
	 * repeated, shots get no lateral offset, and one extra tick is added between shots.
	 */
	protected void useMultiTargetSemantics() {
		this.multiTarget = true;
	}

	// --- overridable profile ---

	protected int getBurstCount() {
		return 3;
	}

	/**
	 * Tick gap between successive shots in a burst. Without multi-target rules, a value &le; 0 fires the whole
	 * round on one tick, and a value of exactly 1 fires one shot and then all the rest together after a fixed pause.
	 */
	protected int getBurstDelay() {
		return BURST_DELAY;
	}

	/** Whether the whole round is fired on one tick; by default only without multi-target rules and with no burst delay. */
	protected boolean fireAllAtOnce() {
		return !multiTarget && getBurstDelay() <= 0;
	}

	/** Whether to top the round up by repeating targets; multi-target instead never repeats a single target. */
	protected boolean repeatTargets() {
		return !multiTarget;
	}

	protected double searchRange() {
		return farRange;
	}

	protected boolean requireLineOfSight() {
		return multiTarget;
	}

	protected boolean sortByPriority() {
		return multiTarget;
	}

	/** Whether repeated shots at the same target get a lateral offset. */
	protected boolean useLateral() {
		return !multiTarget;
	}

	@Override
	protected boolean performAttack(LivingEntity target) {
		// A delay of -1 means no round is in progress. Returning false keeps the parent retrying
		// each tick until the round ends.
		if (this.delay < 0) {
			volley.clear();
			buildVolley(target);
			return fireBurst();
		}
		// A gap of G fires the next shot on the G-th later call, or G+1 with multi-target rules.
		this.delay--;
		if (this.delay > 0) return false;
		return continueBurst();
	}

	private boolean fireBurst() {
		// No targets ends the round as a success, so the normal wait starts.
		if (volley.isEmpty()) {
			finishVolley();
			return true;
		}
		int gap = getBurstDelay();
		// A subclass that turns off fireAllAtOnce with no gap still fires one shot per call
		// instead.
		if (gap <= 0 && fireAllAtOnce()) {
			for (var p : volley)
				fire(GolemTargetUtil.resolve(golem, p.getFirst()), p.getSecond());
			finishVolley();
			return true;
		}
		this.shot = 1;
		fire(GolemTargetUtil.resolve(golem, volley.get(0).getFirst()), volley.get(0).getSecond());
		if (this.shot >= volley.size()) {
			finishVolley();
			return true;
		}
		// A gap of 1 outside multi-target mode waits BURST_DELAY ticks, then continueBurst fires
		// the rest together.
		if (gap == 1 && !multiTarget) {
			this.delay = BURST_DELAY;
			return false;
		}
		this.delay = Math.max(0, gap) + (multiTarget ? 1 : 0);
		return false;
	}

	private boolean continueBurst() {
		if (volley.isEmpty()) {
			finishVolley();
			return true;
		}
		// a gap of 1 outside multi-target mode fires all remaining shots of the round at once
		if (getBurstDelay() == 1 && !multiTarget) {
			for (int i = this.shot; i < volley.size(); i++) {
				var p = volley.get(i);
				fire(GolemTargetUtil.resolve(golem, p.getFirst()), p.getSecond());
			}
			finishVolley();
			return true;
		}
		var p = volley.get(this.shot % volley.size());
		fire(GolemTargetUtil.resolve(golem, p.getFirst()), p.getSecond());
		this.shot++;
		if (this.shot >= volley.size()) {
			finishVolley();
			return true;
		}
		this.delay = Math.max(0, getBurstDelay()) + (multiTarget ? 1 : 0);
		return false;
	}

	/**
	 * Fill {@code out} with up to {@code count} targets. Without priority sorting or line-of-sight rules this
	 * delegates to {@link GolemTargetUtil#collect} with {@link #searchRange}; otherwise it scans living entities in
	 * range, keeps valid targets (in line of sight if required), and sorts them by
	 * {@link TargetManager#predicateTarget} priority or by distance.
	 */
	protected void collectTargets(LivingEntity main, int count, List<LivingEntity> out) {
		out.clear();
		var range = searchRange();
		if (sortByPriority() || requireLineOfSight()) {
			var list = new ArrayList<LivingEntity>();
			AABB aabb = golem.m_20191_().m_82400_(range);
			for (var e : golem.m_9236_().m_45976_(LivingEntity.class, aabb)) {
				if (!GolemTargetUtil.canTarget(golem, e)) continue;
				if (requireLineOfSight() && !golem.m_142582_(e)) continue;
				list.add(e);
			}
			if (sortByPriority())
				list.sort(Comparator.comparing(ke -> Optional.ofNullable(TargetManager.predicateTarget(golem, ke))
						.map(Enum::ordinal).orElse(100)));
			else list.sort(Comparator.comparingDouble(golem::m_20280_));
			for (int i = 0; i < Math.min(count, list.size()); i++) out.add(list.get(i));
		} else {
			GolemTargetUtil.collect(golem, main, range, count, out);
		}
	}

	/**
	 * Build the round: at most {@link #getBurstCount} shots, capped by the actual number of targets when
	 * {@link #repeatTargets} is off. Each occurrence of the same target gets the next lateral offset in {@link
	 * #LATERALS}.
	 */
	private void buildVolley(LivingEntity target) {
		int count = getBurstCount();
		collectTargets(target, count, targets);
		if (targets.isEmpty()) return;
		int n = targets.size();
		// With count 3 and targets A, B: repeating gives A, B, A; otherwise A, B.
		int shots = repeatTargets() ? count : Math.min(count, n);
		for (int i = 0; i < shots; i++) {
			var t = targets.get(i % n);
			int seen = 0;
			// Earlier shots at the same target pick the offset. A single target over three shots
			// gets 0, -0.5 and 0.5.
			for (int j = 0; j < i; j++) if (volley.get(j).getFirst() == t) seen++;
			volley.add(Pair.of(t, useLateral() ? LATERALS[seen % LATERALS.length] : 0f));
		}
	}

	private void finishVolley() {
		this.delay = -1;
		this.shot = 0;
		volley.clear();
	}

	/** One shot at {@code target} with the given {@code lateral} offset. */
	protected abstract void fire(LivingEntity target, float lateral);

	@Override
	public void m_8041_() {
		// Stopping drops any partial round, so the next start builds a fresh volley.
		this.delay = -1;
		this.shot = 0;
		volley.clear();
		super.m_8041_();
	}
}
