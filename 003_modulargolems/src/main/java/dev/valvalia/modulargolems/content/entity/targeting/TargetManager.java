/*
 * Ranks why a golem may fight an entity, and drives a target-picking goal from that rank.
 * predicateTarget checks, in order, the owner's attacker, the golem's own attacker, the owner's
 * target and any Enemy; the first match wins. TargetGoal uses GolemTargetUtil.canTarget as the
 * gate and uses the rank only to order candidates. The goal never continues: start sets the target
 * and the goal ends, so each poll is a fresh decision.
 */
package dev.valvalia.modulargolems.content.entity.targeting;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.entity.common.GolemFlags;
import dev.valvalia.modulargolems.util.GolemTargetUtil;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Enemy;

import org.jetbrains.annotations.Nullable;

/**
 * Which entities a golem fights, and how urgently.
 */
public class TargetManager {

	/** Why a golem would fight an entity; earlier is more urgent. */
	public enum TargetType {
		OWNER_ATTACKER, GOLEM_ATTACKER, OWNER_TARGET, HOSTILE
	}

	/** Why the golem would fight the entity, or null when it would not. */
	@Nullable
	public static TargetType predicateTarget(AbstractGolemEntity<?, ?> golem, @Nullable LivingEntity e) {
		// A null entity, the golem itself, a dead entity or an ally yields no reason.
		if (e == null || e == golem || !e.m_6084_() || golem.m_7307_(e)) return null;
		var owner = golem.getOwner();
		if (owner != null && owner.m_21188_() == e) return TargetType.OWNER_ATTACKER;
		if (golem.m_21188_() == e) return TargetType.GOLEM_ATTACKER;
		if (owner != null && owner.m_21214_() == e) return TargetType.OWNER_TARGET;
		if (e instanceof Enemy) return TargetType.HOSTILE;
		return null;
	}

	/**
	 * Every 10 ticks, drops a target the golem may no longer fight, and without one takes the most
	 * urgent, then nearest, entity it may fight within its follow range and in sight.
	 */
	public static class TargetGoal extends Goal {

		private final AbstractGolemEntity<?, ?> golem;
		private LivingEntity next;

		public TargetGoal(AbstractGolemEntity<?, ?> golem) {
			this.golem = golem;
			m_7021_(EnumSet.of(Flag.TARGET));
		}

		@Override
		public boolean m_8036_() {
			// The goal is only considered on ticks that are multiples of 10, for example ticks 0,
			// 10 and 20.
			if (golem.f_19797_ % 10 != 0) return false;
			var current = golem.m_5448_();
			if (current != null && GolemTargetUtil.canTarget(golem, current)) return false;
			// Reached only when the current target is missing or no longer allowed. The target is
			// cleared here even if a passive golem then picks nothing.
			golem.m_6710_(null);
			if (golem.hasFlag(GolemFlags.PASSIVE)) return false;
			double range = golem.m_21133_(Attributes.f_22277_);
			// The box search is a cube, and the squared-distance check cuts it down to a sphere.
			// Candidates are ranked by reason, with no reason ranking 100, then by squared
			// distance. Example: the owner's attacker at 12 blocks (rank 0) beats a hostile at 4
			// blocks (rank 3).
			next = golem.m_9236_().m_6443_(LivingEntity.class, golem.m_20191_().m_82400_(range),
							e -> GolemTargetUtil.canTarget(golem, e) && golem.m_20280_(e) <= range * range && golem.m_142582_(e))
					.stream().min(Comparator.comparing((LivingEntity e) -> Optional.ofNullable(predicateTarget(golem, e)).map(Enum::ordinal).orElse(100))
							.thenComparingDouble(golem::m_20280_)).orElse(null);
			return next != null;
		}

		@Override
		public boolean m_8045_() {
			// Returning false means the goal runs only its start step for each successful poll.
			return false;
		}

		@Override
		public void m_8056_() {
			golem.m_6710_(next);
			// Cleared so that a later start cannot reuse a stale candidate.
			next = null;
		}

	}

}
