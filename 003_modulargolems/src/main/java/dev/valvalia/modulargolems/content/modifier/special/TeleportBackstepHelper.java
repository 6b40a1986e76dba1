/*
 * Replaces the hop of BackstepHelper with an instant teleport. start takes the horizontal
 * direction opposite the vector from m_20156_ and searches for a floor DISTANCE away along it. It
 * moves the golem there if a floor is found, then halts the golem and marks it busy through
 * EarthquakeHelper.
 */
package dev.valvalia.modulargolems.content.modifier.special;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;

import net.minecraft.world.phys.Vec3;

/**
 * A backstep that teleports the golem back instead of hopping: it lands on the floor 8 blocks
 * behind it at once.
 */
public class TeleportBackstepHelper extends BackstepHelper {

	private static final double DISTANCE = 8;

	private final AbstractGolemEntity<?, ?> golem;

	public TeleportBackstepHelper(AbstractGolemEntity<?, ?> golem) {
		super(golem, DISTANCE, 0);
		this.golem = golem;
	}

	@Override
	public void start() {
		var look = golem.m_20156_();
		var back = new Vec3(-look.f_82479_, 0, -look.f_82481_);
		// A vector whose m_82556_ is under 1.0E-6 has no usable direction, so a fixed (0, 0, -1)
		// takes its place; any other vector goes through m_82541_ before it is stretched by
		// DISTANCE.
		back = back.m_82556_() < 1.0E-6 ? new Vec3(0, 0, -1) : back.m_82541_();
		var floor = EarthquakeHelper.findFloor(golem.m_9236_(), golem.m_20182_().m_82549_(back.m_82490_(DISTANCE)), (int) DISTANCE);
		// With no floor found the golem stays where it is, but the calls after this still run, so
		// it is halted and busy either way.
		if (floor != null) golem.m_6021_(floor.f_82479_, floor.f_82480_, floor.f_82481_);
		golem.m_20334_(0, 0, 0);
		golem.m_21573_().m_26573_();
		EarthquakeHelper.setBusy(golem, true);
	}

	/** The teleport is the whole step: it counts as in flight from the start. */
	@Override
	public boolean isAirborne() {
		return true;
	}

}
