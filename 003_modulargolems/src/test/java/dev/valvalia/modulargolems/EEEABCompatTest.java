/*
 * Builds one golem per eeeabsmobs material in a shared GolemWorld, ticks the world, and checks the
 * entities each material's skill spawns and the damage those leave on zombies placed along z. The
 * golem helper drops the golem's meleeGoal, so any loss a zombie shows comes from the skill alone.
 * count scans every entity in the server level by type. tickUntil ticks the level until a
 * condition holds or a tick cap runs out, and it fails the test if the condition never held. Two
 * tests also join a client, to render the laser or to read lightning bolts.
 */
package dev.valvalia.modulargolems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eeeab.eeeabsmobs.client.ClientProxy;
import com.eeeab.eeeabsmobs.sever.entity.projectile.AnnihilatorLaserEntity;
import com.eeeab.eeeabsmobs.sever.entity.projectile.AnnihilatorMissileEntity;
import com.eeeab.eeeabsmobs.sever.entity.projectile.GuardianBladeEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.valvalia.modulargolems.compat.materials.eeeab.MGGuardianLaserEntity;
import dev.valvalia.modulargolems.content.entity.metalgolem.MetalGolemEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;

import org.junit.jupiter.api.Test;

class EEEABCompatTest {
	/**
	 * JUnit makes a new instance for each test, so every test starts with its own world and never
	 * sees another test's golems or zombies.
	 */
	private final GolemWorld world = new GolemWorld();

	/** A golem of the material without its melee, so that only its skill hurts. */
	private MetalGolemEntity golem(String material) {
		// Only the path of the material id is passed in, such as "guardian_core"; the helper adds
		// the namespace and places the golem at x 0, z 0.
		var golem = MetalGolems.build(world, "eeeabsmobs:" + material, 0, 0);
		// The exact damage figures in the tests depend on this removal, because it leaves the
		// skill as the golem's only way to hurt.
		golem.f_21345_.m_25363_(golem.meleeGoal);
		return golem;
	}

	private <T extends Entity> long count(Class<T> type) {
		// Matches with isInstance, so subclasses of type count too, and it rescans every entity on
		// each call that tickUntil makes.
		return world.level.allEntities().stream().filter(type::isInstance).count();
	}

	private void tickUntil(java.util.function.BooleanSupplier done, int max) {
		// The condition is checked before each tick, so a condition that is already true costs no
		// ticks, and the loop gives up after max ticks.
		for (int t = 0; t < max && !done.getAsBoolean(); t++) world.level.tick();
		// Checking once more after the loop makes a timeout fail the test instead of passing
		// quietly.
		assertTrue(done.getAsBoolean());
	}

	private Zombie zombie(double x, double z, float health) {
		var zombie = world.zombie(x, z);
		// Sets both the attribute base and the current value to health, so one zombie can take
		// several skill hits; with 100 it can show 21 or 48 lost.
		zombie.m_21051_(Attributes.f_22276_).m_22100_(health);
		zombie.m_21153_(health);
		return zombie;
	}

	@Test
	void guardianBladesFanOutAndTheMiddleOneHitsTheTarget() {
		golem("guardian_core");
		// The zombie stands at x 0.5, 9 blocks along z, in line with the golem at the origin.
		var zombie = world.zombie(0.5, 9);
		tickUntil(() -> count(GuardianBladeEntity.class) > 0, 200);
		// All five blades are already present when the first one is seen.
		assertEquals(5, count(GuardianBladeEntity.class));
		// Ten more ticks let the blades cover the 9 blocks before the zombie is read.
		world.level.runTicks(10);
		// The side blades pass 15° and 30° wide of it; the golem's attack is 9.
		assertEquals(20 - 9, zombie.m_21223_());
	}

	@Test
	void guardianLaserFollowsTheGolemsHeadAndBurnsEachTargetOnce() {
		var golem = golem("guardian_eye");
		// joinClient returns the client copy of the golem, and its m_9236_ is the level that
		// receives the laser below.
		var client = world.joinClient(golem).m_9236_();
		var zombie = zombie(0.5, 9, 100);
		tickUntil(() -> count(MGGuardianLaserEntity.class) > 0, 200);
		// The filter guarantees the cast, and the first laser found is the one every later
		// assertion follows.
		var laser = (MGGuardianLaserEntity) world.level.allEntities().stream().filter(MGGuardianLaserEntity.class::isInstance).findFirst().get();
		// receive returns the client-side entity, and that entity is the one rendered, not the
		// server laser.
		var drawn = ((ClientLevel) client).receive(laser);
		// Server and client advance together, so the client copy ages tick for tick with the
		// server laser.
		for (int t = 1; t <= 30; t++) {
			world.level.tick();
			client.tick();
			// A new BufferSource for each tick keeps each vertex count limited to that tick's
			// draw.
			var buffers = new MultiBufferSource.BufferSource();
			Minecraft.m_91087_().m_91290_().m_114382_(drawn).m_7392_(drawn, 0, 1, new PoseStack(), buffers, 15728880);
			// The start and end quads and four beam planes, once it has charged; the ground it strikes adds one.
			assertEquals(t > 20, buffers.vertices("modulargolems_guardian_laser").size() >= 6 * 4, "drawn from its 21st tick: " + t);
		}
		// After 30 ticks the laser still sits at getBeamOrigin, and its yaw equals the golem's
		// f_20885_ plus 90, converted to radians, within 1e-5.
		assertEquals(golem.getBeamOrigin(), laser.m_20182_());
		assertEquals(Math.toRadians(golem.f_20885_ + 90), laser.yaw, 1e-5);
		// Sixty more ticks, 90 after the laser was first seen, must be enough for m_213877_ to
		// report true.
		world.level.runTicks(60);
		assertTrue(laser.m_213877_());
		// Its attack 7 times its level 3 (four parts, up to the most), once, though the beam stood on it
		// for 60 ticks.
		assertEquals(100 - 21, zombie.m_21223_());
	}

	@Test
	void annihilatorLaserKeepsBurningWhatItCrosses() {
		golem("annihilator_core");
		var zombie = zombie(0.5, 9, 100);
		// The test waits up to 300 ticks for a laser to appear, then up to 100 for all lasers to
		// be gone, so the damage read covers the laser's whole life.
		tickUntil(() -> count(AnnihilatorLaserEntity.class) > 0, 300);
		tickUntil(() -> count(AnnihilatorLaserEntity.class) == 0, 100);
		// Its attack 8 each time the zombie may be hurt again, over the laser's 3 seconds.
		assertEquals(100 - 6 * 8, zombie.m_21223_());
	}

	@Test
	void annihilatorMissilesHomeOnDifferentTargets() {
		golem("annihilator_warhead");
		// The zombies stand at x -4 and x 5, on either side of the golem; each must end at 20 - 7
		// = 13, so the two missiles cannot both strike one zombie.
		var first = world.zombie(-4, 9);
		var second = world.zombie(5, 8);
		tickUntil(() -> count(AnnihilatorMissileEntity.class) == 2, 200);
		// Thirty ticks after both missiles exist, both must have arrived.
		world.level.runTicks(30);
		assertEquals(20 - 7, first.m_21223_());
		assertEquals(20 - 7, second.m_21223_());
	}

	@Test
	void realmWardenLeapsPullsInAndSlams() {
		var golem = golem("realm_heart");
		var zombie = zombie(0.5, 8, 100);
		// The first drop below 100 is the landing blow, which the next assertion fixes at 15.
		tickUntil(() -> zombie.m_21223_() < 100, 300);
		assertEquals(100 - 15, zombie.m_21223_(), "the landing's blow");
		// Read in the same tick as the blow, the f_82480_ part of the zombie's m_20184_ must be
		// positive.
		assertTrue(zombie.m_20184_().f_82480_ > 0, "thrown up");
		world.level.runTicks(15);
		// toGolem is the golem's m_20182_ minus the zombie's; the next check takes the dot product
		// of two of its components with the zombie's m_20184_, and a positive result is what the
		// message calls pulled in.
		var toGolem = golem.m_20182_().m_82546_(zombie.m_20182_());
		assertTrue(zombie.m_20184_().f_82479_ * toGolem.f_82479_ + zombie.m_20184_().f_82481_ * toGolem.f_82481_ > 0, "pulled in");
		world.level.runTicks(5);
		// Five more ticks add the slam, for a total of 100 - 15 - 18 = 67.
		assertEquals(100 - 15 - 18, zombie.m_21223_(), "the slam");
		assertTrue(world.level.shownParticles().size() >= 2, "the landing mark and the shock wave");
	}

	@Test
	void aClientShowsTheRageSlamWithParticlesAndLightning() {
		var server = golem("realm_heart");
		var golem = world.joinClient(server);
		// The server golem is set to 0.4 of m_21233_, and the client level is ticked once before
		// any zombie exists.
		server.m_21153_(server.m_21233_() * 0.4F);
		golem.m_9236_().tick();
		zombie(0.5, 8, 100);
		// Bolts are looked up per client golem; the wait ends at the first bolts, and the next
		// assertion fixes their number at 6.
		tickUntil(() -> !ClientProxy.LIGHTNING_RENDER.bolts(golem).isEmpty(), 300);
		assertFalse(golem.m_9236_().shownParticles().isEmpty());
		assertEquals(6, ClientProxy.LIGHTNING_RENDER.bolts(golem).size(), "the rage shock");
		// One more server tick adds 16 bolts to the 6, for 22 in all.
		world.level.tick();
		assertEquals(6 + 16, ClientProxy.LIGHTNING_RENDER.bolts(golem).size(), "the landing explosion");
	}
}
