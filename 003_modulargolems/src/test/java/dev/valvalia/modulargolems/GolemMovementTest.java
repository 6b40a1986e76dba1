/*
 * Runs iron golems through their own AI in a GolemWorld. One test compares a golem left in its
 * built mode with one set to STAND after the owner moves 24 blocks away; the other fills a box
 * with water and checks that a FREE_WANDER golem swims along a path set by hand.
 */
package dev.valvalia.modulargolems;

import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.valvalia.modulargolems.content.entity.mode.GolemModes;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class GolemMovementTest {
	private final GolemWorld world = new GolemWorld();

	@Test
	void golemInFollowModeFollowsItsOwnerAndInStandModeStays() {
		var follower = MetalGolems.build(world, "iron", 0, 0);
		var stander = MetalGolems.build(world, "iron", 4, 0);
		stander.setMode(GolemModes.STAND);
		// The stander's position after these five ticks is the one it must keep to within 0.1 over
		// the next 200.
		world.level.runTicks(5);
		world.player.m_6034_(0, 64, 24);
		Vec3 stood = stander.m_20182_();
		world.level.runTicks(200);
		// It stops within its mode's 3 blocks, from 24 away.
		assertTrue(follower.m_20270_(world.player) < 4, "follower at " + follower.m_20182_());
		assertTrue(stander.m_20182_().m_82554_(stood) < 0.1, "stander at " + stander.m_20182_());
	}

	@Test
	void golemInWaterSwimsTowardItsPathTarget() {
		// Water fills x -10 to 30, y 64 to 70 and z -10 to 10, so the whole path to x 20 lies in
		// water.
		world.level.fillBlocks(new BlockPos(-10, 64, -10), new BlockPos(30, 70, 10), Blocks.f_49990_.m_49966_());
		var golem = MetalGolems.build(world, "iron", 0, 0);
		golem.setMode(GolemModes.FREE_WANDER);
		golem.m_6034_(0, 66, 0);
		// The path runs to (20, 66, 0) at speed 1; after 100 ticks the golem must still be in
		// water and past x 10.
		golem.m_21573_().m_26519_(20, 66, 0, 1);
		world.level.runTicks(100);
		assertTrue(golem.m_20069_());
		assertTrue(golem.m_20185_() > 10, "golem at " + golem.m_20182_());
	}
}
