/*
 * Moves the golem toward its mode's target position while it is too far away. It starts when the
 * squared distance exceeds the mode's start distance squared, unless the golem sits, can't move,
 * free-wanders or has a Player as the checked rider. It continues until within the stop distance,
 * which FOLLOW and SQUAD modes may take from the config entry. While running, water path cost is
 * zero, and it is restored on stop.
 */
package dev.valvalia.modulargolems.content.entity.goals;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.entity.mode.GolemModes;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

public class FollowOwnerGoal extends Goal {

	private final AbstractGolemEntity<?, ?> golem;
	private final double speedModifier;
	private int timeToRecalcPath;
	private float oldWaterCost;

	public FollowOwnerGoal(AbstractGolemEntity<?, ?> golem) {
		this(golem, 1);
	}

	private FollowOwnerGoal(AbstractGolemEntity<?, ?> golem, double speedModifier) {
		this.golem = golem;
		this.speedModifier = speedModifier;
		m_7021_(EnumSet.of(Goal.Flag.MOVE, Flag.LOOK));
	}

	public boolean m_8036_() {
		if (golem.isInSittingPose() || !golem.isMovable() || golem.getMode() == GolemModes.FREE_WANDER)
			return false;
		if (golem.m_6688_() instanceof Player)
			return false;
		var targetPos = golem.getTargetPos();
		double startDistance = golem.getMode().getStartFollowDistance(golem);
		// Squared distances avoid a square root; with start distance 6, following begins once the
		// squared distance passes 36.
		return golem.m_20238_(targetPos) > (startDistance * startDistance);
	}

	@Override
	public boolean m_8045_() {
		// When navigation is done, the mode gets one tick to issue a new path; the goal ends only
		// if navigation is still done afterwards.
		if (golem.m_21573_().m_26571_()) {
			golem.getMode().tick(golem);
			if (golem.m_21573_().m_26571_())
				return false;
		}
		if (!golem.isMovable())
			return false;
		var targetPos = golem.getTargetPos();
		var mode = golem.getMode();
		double stop = mode.getStopDistance();
		if (mode == GolemModes.FOLLOW || mode == GolemModes.SQUAD) {
			var entry = golem.getConfigEntry(null);
			// Only a positive configured stop distance overrides the mode default, so a null entry
			// or zero keeps the default.
			if (entry != null && entry.stopDistance > 0) {
				stop = entry.stopDistance;
			}
		}
		return !(golem.m_20238_(targetPos) <= (stop * stop));
	}

	@Override
	public void m_8056_() {
		this.timeToRecalcPath = 0;
		// The previous water cost is saved so the stop method can restore it after the goal ends.
		this.oldWaterCost = this.golem.m_21439_(BlockPathTypes.WATER);
		this.golem.m_21441_(BlockPathTypes.WATER, 0.0F);
	}

	@Override
	public void m_8041_() {
		this.golem.m_21573_().m_26573_();
		this.golem.m_21441_(BlockPathTypes.WATER, this.oldWaterCost);
	}

	@Override
	public void m_8037_() {
		var targetPos = golem.getTargetPos();
		var owner = golem.getOwner();
		if (owner != null) golem.m_21563_().m_24960_(owner, 10, golem.m_8132_());
		// The path is recomputed only when the countdown runs out; if the guard then passes, the
		// method returns early and skips the mode tick.
		if (--this.timeToRecalcPath <= 0) {
			this.timeToRecalcPath = this.m_183277_(10);
			if (!this.golem.m_21523_()) {
				golem.m_21573_().m_26519_(targetPos.m_7096_(), targetPos.m_7098_(), targetPos.m_7094_(), speedModifier);
				return;
			}
		}
		golem.getMode().tick(golem);
	}


}
