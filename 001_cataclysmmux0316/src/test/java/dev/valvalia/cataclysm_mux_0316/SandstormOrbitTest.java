/*
 * Checks that sandstorms from spawnSandstormGroup orbit their caster in rings of three, chase a
 * target without overshooting and return when released, and stay still once the caster is gone.
 * Each test builds its own level with a floor and spawns zombies as casters and targets.
 */
package dev.valvalia.cataclysm_mux_0316;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.valvalia.cataclysm_mux.GolemCataProxy;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SandstormOrbitTest {
	/**
	 * Created by the first mob() call of each test; JUnit makes a fresh instance per test, so no
	 * level is shared.
	 */
	private ServerLevel level;

	@BeforeAll
	static void boot() {
		// Runs once before any test, so the entities of Cataclysm and this mod exist when they
		// spawn.
		ModLoader.loadMods();
	}

	private Zombie mob(double x, double z) {
		if (level == null) {
			level = new ServerLevel();
			// A solid floor from y 60 to 63 over 81 by 81 blocks, so mobs placed at y 64 stand on
			// it.
			level.fillBlocks(new BlockPos(-40, 60, -40), new BlockPos(40, 63, 40), Blocks.f_50069_.m_49966_());
		}
		Zombie mob = new Zombie(level);
		mob.m_7678_(x, 64, z, 0, 0);
		level.m_7967_(mob);
		return mob;
	}

	private static double flat(Entity a, Entity b) {
		// Horizontal distance only; height is left out.
		return Math.hypot(a.m_20185_() - b.m_20185_(), a.m_20189_() - b.m_20189_());
	}

	@Test
	void groupCirclesCasterThreeToARing() {
		Zombie caster = mob(0, 0);
		// At one radian a tick every storm can keep pace with its spot on the ring.
		List<Entity> storms = GolemCataProxy.spawnSandstormGroup(caster, 6, 300, 6.0F, 1.0F);
		assertEquals(6, storms.size());
		// The spawn result and the search must agree in both content and slot order.
		assertEquals(storms, GolemCataProxy.getSandstorms(caster));
		level.runTicks(5);
		for (int ring = 0; ring < 2; ring++) {
			double[] angles = new double[3];
			for (int i = 0; i < 3; i++) {
				Entity storm = storms.get(ring * 3 + i);
				// Slots 0 to 2 circle at radius 6, slots 3 to 5 at 10.
				assertEquals(6.0 + 4.0 * ring, flat(storm, caster), 1.0E-3);
				angles[i] = Math.atan2(storm.m_20189_(), storm.m_20185_());
			}
			for (int i = 1; i < 3; i++) {
				// Adding 4π before the modulo keeps the difference positive, so the gaps come out
				// as 2π/3 and 4π/3.
				double apart = (angles[i] - angles[0] + Math.PI * 4) % (Math.PI * 2);
				assertEquals(Math.PI * 2 / 3 * i, apart, 1.0E-3);
			}
		}
		// The group keeps circling: a tick later every storm has moved on along its ring.
		Vec3 before = storms.get(0).m_20182_();
		level.tick();
		// At one radian a tick on a radius of 6, the chord is about 5.75, well past 1.
		assertTrue(storms.get(0).m_20182_().m_82554_(before) > 1.0);
		assertEquals(6.0, flat(storms.get(0), caster), 1.0E-3);
	}

	@Test
	void stormSeeksItsTargetWithoutOvershooting() {
		Zombie caster = mob(0, 0);
		Zombie target = mob(20, 0);
		Entity storm = GolemCataProxy.spawnSandstormGroup(caster, 1, 300, 6.0F, 0.1F).get(0);
		GolemCataProxy.setSandstormOrder(storm, 0, target);
		level.tick();
		// Speed 0.1 at 20 blocks: base 0.4, gain 1 + 0.15 * 20 = 4, so a step of 1.6.
		assertEquals(18.4, flat(storm, target), 1.0E-3);
		double last = flat(storm, target);
		for (int i = 0; i < 40; i++) {
			level.tick();
			double now = flat(storm, target);
			// The distance never grows, and the storm never passes the target's x.
			assertTrue(now <= last + 1.0E-9 && storm.m_20185_() <= target.m_20185_() + 1.0E-9);
			last = now;
		}
		// It ends on the target and at the target's height.
		assertEquals(0.0, last, 1.0E-6);
		assertEquals(target.m_20186_(), storm.m_20186_(), 1.0E-9);
		// Released, it goes back to its ring.
		GolemCataProxy.setSandstormOrder(storm, 0, null);
		level.runTicks(40);
		// 40 ticks are enough to get back near the ring of 6.
		assertTrue(flat(storm, caster) < 7.0);
	}

	@Test
	void stormWithoutCasterStaysPut() {
		Zombie caster = mob(0, 0);
		Entity storm = GolemCataProxy.spawnSandstormGroup(caster, 1, 300, 6.0F, 0.5F).get(0);
		level.runTicks(3);
		// With the caster removed, the storm must keep its position and stay alive.
		caster.m_146870_();
		Vec3 at = storm.m_20182_();
		level.runTicks(10);
		assertEquals(at, storm.m_20182_());
		assertTrue(storm.m_6084_());
	}
}
