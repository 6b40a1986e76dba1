package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.cataclysm_mux.GolemCataProxy;
import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.entity.targeting.TargetManager;
import dev.valvalia.modulargolems.util.GolemTargetUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.entity.EntityTypeTest;

/**
 * Per-golem handle to the sandstorm group. This group picks targets for the
 * storms (which storm goes where, seeking priority: the golem's current target
 * first, then golem target mode) and keeps that assignment valid as entities
 * appear, die, or become untargetable.
 */
public class AncientRemnantSandstormGroup {
	/**
	 * Each golem caches its group in transient state under this key, and of() casts whatever is
	 * stored there.
	 */
	private static final String KEY = "cataclysm_sandstorm_group";

	private static final int LIFESPAN = 300;
	private static final float BASE_RADIUS = 6.0F;
	private static final float SPEED = 0.04F;
	private static final float FAST_MULT = 1.5F;
	private static final int SEARCH_RANGE = 35;

	/** Storm speed bonus granted by the ancient helmet, in percent. */
	public static int helmetSpeedPercent() {
		// With FAST_MULT 1.5 this gives 50. The helmet speed of 0.06 in maintain() is SPEED 0.04
		// times 1.5.
		return Math.round((FAST_MULT - 1) * 100);
	}

	private final List<Entity> storms = new ArrayList<>();
	/** Assigned target per storm (parallel to {@link #storms}); null = none. */
	private final List<LivingEntity> assigned = new ArrayList<>();

	/**
	 * Creates the group on first use, so a golem has at most one until clear() is called.
	 */
	public static AncientRemnantSandstormGroup of(AbstractGolemEntity<?, ?> golem) {
		AncientRemnantSandstormGroup group = (AncientRemnantSandstormGroup) golem.getTransientState(KEY);
		if (group == null) {
			group = new AncientRemnantSandstormGroup();
			golem.setTransientState(KEY, group);
		}
		return group;
	}

	/** Forget the group reference. */
	public static void clear(AbstractGolemEntity<?, ?> golem) {
		golem.setTransientState(KEY, null);
	}

	/** Steady-state: keep three storms per level around the golem. */
	public void maintain(AbstractGolemEntity<?, ?> golem, int lv) {
		// Storm count scales with level; level 2 keeps six. Only missing storms are spawned, and
		// surplus ones are never removed here.
		int want = lv * 3;
		dropDead();
		// A new group (after its golem lost it) takes back the golem's storms still in the level.
		if (storms.isEmpty()) reacquire(golem);
		if (storms.size() >= want) return;
		int missing = want - storms.size();
		float speed = CataArmorHelper.ancientHelmet(golem) ? 0.06F : SPEED;
		var added = GolemCataProxy.spawnSandstormGroup(golem, missing, LIFESPAN, BASE_RADIUS, speed);
		storms.addAll(added);
		// Every new storm starts unassigned so that assigned stays index-aligned with storms.
		for (int i = 0; i < added.size(); i++) assigned.add(null);
	}

	private void dropDead() {
		// Walks backwards so a removal does not shift indices still to be visited. Both lists drop
		// the same index to stay parallel.
		for (int i = storms.size() - 1; i >= 0; i--) {
			var e = storms.get(i);
			if (e == null || e.m_213877_() || !e.m_6084_()) {
				storms.remove(i);
				assigned.remove(i);
			}
		}
	}

	/** Re-find live sandstorms and reset their assignment. */
	public void reacquire(AbstractGolemEntity<?, ?> golem) {
		var found = GolemCataProxy.getSandstorms(golem);
		// An empty search leaves the current lists as they are instead of wiping them.
		if (found.isEmpty()) return;
		storms.clear();
		assigned.clear();
		storms.addAll(found);
		for (int i = 0; i < found.size(); i++) assigned.add(null);
	}

	/** Clear now-untargetable assignments and release the order of their storms. */
	public void track(AbstractGolemEntity<?, ?> golem) {
		for (int i = 0; i < assigned.size(); i++) {
			var t = assigned.get(i);
			if (t != null && !GolemTargetUtil.canTarget(golem, t)) {
				assigned.set(i, null);
				// Guards against assigned being longer than storms. This only releases the storm;
				// the next assign() picks its new target.
				if (i < storms.size())
					GolemCataProxy.setSandstormOrder(storms.get(i), i, null);
			}
		}
	}

	/**
	 * Recompute the target assignment. Storms already on a valid target keep it;
	 * idle storms take the best free candidate from the shared priority list
	 * (golem target first, then target mode), so several storms spread across
	 * targets instead of piling on the golem's focus.
	 */
	public void assign(AbstractGolemEntity<?, ?> golem) {
		if (storms.isEmpty()) return;
		for (int i = 0; i < assigned.size(); i++) {
			var t = assigned.get(i);
			if (t != null && !GolemTargetUtil.canTarget(golem, t)) assigned.set(i, null);
		}
		// Targets already held by a storm are excluded, so no two storms share a target.
		Set<LivingEntity> taken = new LinkedHashSet<>();
		for (var t : assigned) if (t != null) taken.add(t);
		List<LivingEntity> free = new ArrayList<>();
		for (var t : collectTargets(golem)) if (!taken.contains(t)) free.add(t);
		int next = 0;
		// Idle storms are filled from the back, so the most recently added storms get the
		// highest-priority free targets.
		for (int i = storms.size() - 1; i >= 0 && next < free.size(); i--) {
			if (assigned.get(i) == null) assigned.set(i, free.get(next++));
		}
		// Every storm's order is resent on each call, including null for storms left without a
		// target.
		for (int i = 0; i < storms.size(); i++)
			GolemCataProxy.setSandstormOrder(storms.get(i), i, assigned.get(i));
	}

	/** Nearby targets in priority order, at most one per storm. */
	private List<LivingEntity> collectTargets(AbstractGolemEntity<?, ?> golem) {
		var list = golem.m_9236_().m_142425_(EntityTypeTest.m_156916_(LivingEntity.class),
				golem.m_20191_().m_82400_(SEARCH_RANGE), e -> GolemTargetUtil.canTarget(golem, e));
		var main = golem.m_5448_();
		// The golem's current target sorts first, then target-mode rank. Entities with no rank
		// count as 100 and sort last.
		list.sort(Comparator
				.comparing((LivingEntity e) -> e == main ? 0 : 1)
				.thenComparing(e -> Optional.ofNullable(TargetManager.predicateTarget(golem, e))
						.map(Enum::ordinal).orElse(100)));
		List<LivingEntity> ans = new ArrayList<>();
		for (var e : list) {
			// The list is capped at the storm count before assign() filters out targets that are
			// already taken.
			if (ans.size() >= storms.size()) break;
			ans.add(e);
		}
		return ans;
	}
}
