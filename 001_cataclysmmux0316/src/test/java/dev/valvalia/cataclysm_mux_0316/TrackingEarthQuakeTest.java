/*
 * Checks that a tracking earthquake turns part way toward a target, stops tracking once it makes
 * contact, and keeps close to the floor it starts over. Each test spawns the quake through
 * spawnEarthQuakeTracking and finds it again in the level.
 */
package dev.valvalia.cataclysm_mux_0316;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.valvalia.cataclysm_mux.GolemCataProxy;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TrackingEarthQuakeTest {
	/**
	 * A fresh level for each test instance, so the floors of one test do not carry into the other.
	 */
	private final ServerLevel level = new ServerLevel();

	@BeforeAll
	static void boot() {
		ModLoader.loadMods();
	}

	private Zombie mob(double x, double y, double z) {
		Zombie mob = new Zombie(level);
		mob.m_7678_(x, y, z, 0, 0);
		level.m_7967_(mob);
		return mob;
	}

	private TrackingEarthQuakeEntity_0316 spawn(Zombie owner, Vec3 dir, Zombie target) {
		GolemCataProxy.spawnEarthQuakeTracking(owner, dir, target);
		// Found in a box one block around the owner, so the quake must spawn at the owner.
		return level.m_45976_(TrackingEarthQuakeEntity_0316.class, owner.m_20191_().m_82400_(1)).get(0);
	}

	@Test
	void quakeTurnsTowardGroundedTargetAndStopsOnContact() {
		level.fillBlocks(new BlockPos(-20, 60, -20), new BlockPos(20, 63, 20), Blocks.f_50069_.m_49966_());
		Zombie owner = mob(0, 64, 0);
		Zombie target = mob(0, 64, -8);
		// Two ticks let the mobs settle on the floor first.
		level.runTicks(2);
		// Heading east with the target due north: 40% east and 60% north, rescaled to 0.55.
		var quake = spawn(owner, new Vec3(1, 0, 0), target);
		level.tick();
		Vec3 v = quake.m_20184_();
		Vec3 want = new Vec3(0.4, 0, -0.6).m_82541_().m_82490_(0.55);
		assertEquals(want.f_82479_, v.f_82479_, 1.0E-3);
		assertEquals(want.f_82481_, v.f_82481_, 1.0E-3);
		int ticks = 0;
		// Steps until a tick divisible by 5 on which the quake's box, grown by half a block,
		// touches the target; a quake that takes 30 ticks fails the test.
		while (!(quake.f_19797_ % 5 == 0 && quake.m_20191_().m_82400_(0.5).m_82381_(target.m_20191_()))) {
			level.tick();
			assertTrue(++ticks < 30, "the quake never reached its target");
		}
		// Tracking has stopped: the target moving away no longer turns the quake.
		Vec3 heading = quake.m_20184_();
		// The target jumps away; the heading must not change.
		target.m_6034_(10, 64, 10);
		level.runTicks(3);
		assertEquals(heading, quake.m_20184_());
	}

	@Test
	void quakeKeepsNearTheFloor() {
		// A one-block floor over a gap: quakes ride on it rather than sinking to the ground below.
		level.fillBlocks(new BlockPos(-20, 55, -20), new BlockPos(20, 55, 20), Blocks.f_50069_.m_49966_());
		level.fillBlocks(new BlockPos(-20, 63, -20), new BlockPos(20, 63, 20), Blocks.f_50069_.m_49966_());
		Zombie flying = mob(0, 66, 0);
		var high = spawn(flying, new Vec3(1, 0, 0), null);
		level.tick();
		// A quake from an owner in the air ends its first tick at 64.4 with no vertical motion.
		assertEquals(64.4, high.m_20186_(), 1.0E-9);
		assertEquals(0.0, high.m_20184_().f_82480_);
		Zombie standing = mob(0, 64, 10);
		var low = spawn(standing, new Vec3(1, 0, 0), null);
		level.runTicks(5);
		// Five ticks later the first still holds its height, and the one from an owner standing on
		// the floor sits at 64.0.
		assertEquals(64.4, high.m_20186_(), 1.0E-9);
		assertEquals(64.0, low.m_20186_(), 1.0E-9);
	}
}
