/*
 * Tests how a homing missile chooses its target each tick. A mob's missile whose target has died
 * turns to the mob's new target and reaches it. A player's missile, a missile whose target still
 * lives, and any missile on a client level keep their course. Each test places zombies around a
 * missile fired from the origin, runs one or more ticks, then checks the missile's motion and the
 * target's readings.
 */
package dev.valvalia.cataclysm_mux_0316;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.L_Ender.cataclysm.entity.projectile.Wither_Homing_Missile_Entity;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WitherMissileRetargetTest {
	/**
	 * A fresh level per test instance. JUnit builds one instance per test method by default, so
	 * entities never carry over between tests.
	 */
	private final ServerLevel level = new ServerLevel();

	@BeforeAll
	static void boot() {
		// Runs once for the whole class, before any test instance or level exists.
		ModLoader.loadMods();
	}

	WitherMissileRetargetTest() {
		// The floor spans -20 to 20 on both axes, so it is 41 by 41 blocks. That covers every
		// entity the tests place, which lie at most 10 from the origin.
		level.fillBlocks(new BlockPos(-20, 63, -20), new BlockPos(20, 63, 20), Blocks.f_50069_.m_49966_());
	}

	private static <T extends Entity> T put(Level level, T e, double x, double z) {
		e.m_7678_(x, 64, z, 0, 0);
		// Client and server levels take new entities through different calls, so put branches on
		// the level's type.
		if (level instanceof ClientLevel cl) cl.m_104627_(e.m_19879_(), e);
		else level.m_7967_(e);
		return e;
	}

	private static Wither_Homing_Missile_Entity missile(Level level, LivingEntity owner, Entity target) {
		// Every missile starts at the origin, which is also where the owning mob stands in the
		// first and third tests.
		var missile = new Wither_Homing_Missile_Entity(owner, target, level);
		return put(level, missile, 0, 0);
	}

	// The direction the missile turned to in its last tick, compared with the way to an entity.
	private static double toward(Entity missile, Entity e) {
		return missile.m_20184_().m_82541_().m_82526_(e.m_20182_().m_82546_(missile.m_20182_()).m_82541_());
	}

	@Test
	void mobsMissileTakesTheMobsNewTargetOnceItsOwnDied() {
		Zombie mob = put(level, new Zombie(level), 0, 0);
		Zombie first = put(level, new Zombie(level), 10, 0);
		Zombie second = put(level, new Zombie(level), 0, 10);
		var missile = missile(level, mob, first);
		// The first target must be dead and the mob's target switched before the first tick, so
		// that a single tick sees both changes.
		first.m_6469_(level.m_269111_().m_269264_(), 100);
		mob.m_6710_(second);
		level.tick();
		// Above 0.9 is how these tests read "heading for" an entity, and one tick must already be
		// enough to turn.
		assertTrue(toward(missile, second) > 0.9);
		// Stops once the second zombie's m_21223_ falls below its m_21233_, or after 60 ticks. The
		// cap makes a missile that never arrives fail the checks below instead of hanging.
		for (int i = 0; i < 60 && second.m_21223_() == second.m_21233_(); i++) level.tick();
		assertTrue(second.m_21223_() < second.m_21233_());
		assertTrue(missile.m_213877_());
	}

	@Test
	void missileKeepsItsTargetWhenOwnedByAPlayerOrWhileTheTargetLives() {
		Player player = put(level, new Player(level, BlockPos.f_121853_, 0, new GameProfile(UUID.randomUUID(), "p")) {
			public boolean m_5833_() { return false; }
			public boolean m_7500_() { return false; }
		}, 0, -5);
		Zombie dead = put(level, new Zombie(level), 10, 0);
		Zombie other = put(level, new Zombie(level), 0, 10);
		// The player's target dies before the tick. The mob's target stays alive while the mob
		// itself targets a different zombie.
		var playersMissile = missile(level, player, dead);
		dead.m_6469_(level.m_269111_().m_269264_(), 100);
		Zombie mob = put(level, new Zombie(level), 0, 0);
		Zombie alive = put(level, new Zombie(level), -10, 0);
		mob.m_6710_(other);
		var mobsMissile = missile(level, mob, alive);
		level.tick();
		// The player's missile stays at Vec3.f_82478_, so a dead target alone never makes a
		// player's missile move on.
		assertEquals(Vec3.f_82478_, playersMissile.m_20184_());
		assertTrue(toward(mobsMissile, alive) > 0.9);
	}

	@Test
	void nothingChangesOnTheClient() {
		ClientLevel client = new ClientLevel();
		Zombie mob = put(client, new Zombie(client), 0, 0);
		Zombie dead = put(client, new Zombie(client), 10, 0);
		Zombie other = put(client, new Zombie(client), 0, 10);
		// The client test readies its dead target through m_21153_(0) rather than the damage call
		// used on the server.
		dead.m_21153_(0);
		mob.m_6710_(other);
		var missile = missile(client, mob, dead);
		client.tick();
		// Even with a dead target and a new mob target, the client missile's motion stays
		// Vec3.f_82478_ after a tick.
		assertEquals(Vec3.f_82478_, missile.m_20184_());
	}
}
