/*
 * Exercises three Alex's Caves material skills on metal golems in a GolemWorld by advancing its
 * level tick by tick. Each test then reads back the sounds the level recorded, and the entities'
 * attribute values and effects. JUnit builds a new instance for each test, so every test gets its
 * own world and its sound counts start from zero.
 */
package dev.valvalia.modulargolems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.alexmodguy.alexscaves.server.misc.ACSoundRegistry;
import com.github.alexmodguy.alexscaves.server.potion.ACEffectRegistry;

import dev.valvalia.modulargolems.compat.materials.alexscaves.ACCompatRegistry;
import dev.valvalia.modulargolems.compat.materials.alexscaves.modifier.CandyDashAttackGoal;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class AlexsCavesCompatTest {
	private final GolemWorld world = new GolemWorld();

	/**
	 * Matches recorded plays by identity with the SoundEvent the registry supplies.
	 */
	private long played(SoundEvent sound) {
		return world.level.playedSounds().stream().filter(s -> s.sound() == sound).count();
	}

	@Test
	void atomicBreathChargesThenHurtsWhatStandsInItsBeam() {
		var golem = MetalGolems.build(world, "alexscaves:uranium", 0, 0);
		// Its melee hits do nothing, so that only the beam hurts the zombie.
		golem.m_21051_(Attributes.f_22281_).m_22100_(0);
		var zombie = world.zombie(0.5, 8);
		int t = 0;
		// Polls the breath flag once per tick, so t ends as the tick on which the beam began. The
		// 500 cap stops a beam that never fires from looping forever.
		while (!golem.isBreathAttack() && t < 500) {
			world.level.tick();
			t++;
		}
		// The first shot waits 400 ticks from when the zombie became the target, then (after a
		// backstep) charges for 35.
		assertTrue(t > 445 && t < 500, "beam at tick " + t);
		assertEquals(1, played(ACSoundRegistry.TREMORZILLA_CHARGE_COMPLETE.get()));
		assertEquals(1, played(ACSoundRegistry.TREMORZILLA_BEAM_START.get()));
		world.level.runTicks(3);
		assertEquals(0, zombie.m_21223_(), "20 damage");
		assertTrue(zombie.m_21023_(ACEffectRegistry.IRRADIATED.get()));
		// These 200 further ticks outlast the beam, and by the end exactly one end sound has
		// played.
		world.level.runTicks(200);
		assertFalse(golem.isBreathAttack());
		assertEquals(1, played(ACSoundRegistry.TREMORZILLA_BEAM_END.get()));
	}

	@Test
	void atomicBoostRaisesAttackAndSpeedAndHums() {
		var golem = MetalGolems.build(world, "iron", 0, 0);
		golem.m_7292_(new MobEffectInstance(ACCompatRegistry.EFF_ATOMIC.get(), 300, 0));
		// Iron gives attack 8 and speed 0.25.
		assertEquals(9.6, golem.m_21133_(Attributes.f_22281_), 1e-9);
		assertEquals(0.3, golem.m_21133_(Attributes.f_22279_), 1e-9);
		world.level.runTicks(300);
		// It hums on its first tick and then once each 220 ticks.
		assertEquals(2, played(ACSoundRegistry.NUCLEAR_FURNACE_ACTIVE.get()));
		// Once the 300-tick effect has run out, the attack falls back to iron's 8, so the boost
		// lasts only as long as the effect.
		assertFalse(golem.m_21023_(ACCompatRegistry.EFF_ATOMIC.get()));
		assertEquals(8, golem.m_21133_(Attributes.f_22281_), 1e-9);
	}

	@Test
	void candyDashRunsAtTheTargetAndHitsIt() {
		var golem = MetalGolems.build(world, "alexscaves:gumball", 0, 0);
		// A charge is ready 200 ticks into the game.
		world.level.runTicks(200);
		var zombie = world.zombie(golem.m_20185_(), golem.m_20189_() + 10);
		boolean dashing = false;
		// The loop stops on the first tick the zombie leaves 20, so dashing holds the flag as it
		// stood on the tick of the hit. Sixty ticks bound the wait.
		for (int t = 0; t < 60 && zombie.m_21223_() == 20; t++) {
			world.level.tick();
			dashing = golem.isTransientFlag(CandyDashAttackGoal.KEY_ACTIVE);
		}
		assertTrue(dashing);
		assertEquals(20 - 12, zombie.m_21223_(), "a dash hit");
		assertEquals(1, played(ACSoundRegistry.CANDICORN_CHARGE_START.get()));
		assertTrue(world.level.shownParticles().size() > 4, "the dash leaves a trail");
		assertTrue(zombie.m_20184_().f_82481_ > 0, "thrown on ahead of the dash");
	}
}
