/*
 * Checks the Harbinger skills of the Cataclysm compat, one skill per test. Each test builds a
 * harbinger-material golem carrying that skill and usually keeps it in place. It puts a foe in
 * front of it and records the hits the foe takes. It then ticks the level within bounded windows
 * and checks what the skill spawned, which sounds played, and which hits landed with what damage.
 */
package dev.valvalia.modulargolems;

import static dev.valvalia.modulargolems.CataGolems.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.L_Ender.cataclysm.entity.effect.Death_Laser_Beam_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Wither_Homing_Missile_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Wither_Howitzer_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Wither_Missile_Entity;
import com.github.L_Ender.cataclysm.init.ModSounds;

import dev.valvalia.modulargolems.compat.materials.cataclysm.CataCompatRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

class HarbingerSkillTest {
	/**
	 * JUnit makes a new instance for each test method by default, so each test gets its own world
	 * and no skill timers carry over.
	 */
	private final GolemWorld world = new GolemWorld();

	@Test
	void chargeRamsForTheAttackAndAFifthOfItsHealthCapped() {
		var golem = build(world, CataCompatRegistry.HARBINGER_CHARGE, "harbinger");
		var hits = hits(foe(world, 0.5, 10.5));
		// A fixed warm-up of 200 ticks runs before polling starts; the poll then allows up to 60
		// more.
		world.level.runTicks(200);
		// The damage is compared with exact float equality, so it must come out of the same float
		// arithmetic as 2.2F times the attack.
		assertTrue(tickUntil(world, 60, () -> hits.stream().anyMatch(h -> h.amount() == 2.2F * atk(golem))));
		// One dash at full health, launched once.
		assertEquals(1, world.level.playedSounds().stream().filter(s -> s.sound() == ModSounds.HARBINGER_PREPARE.get()).count());
	}

	@Test
	void deathBeamChargesThenBurnsTheTargetForSixtyTicks() {
		var golem = build(world, CataCompatRegistry.HARBINGER_DEATH_BEAM, "harbinger");
		still(golem);
		var hits = hits(foe(world, 0.5, 12.5));
		// Level 2 waits 400 ticks, then 18 ticks of wind-up.
		assertTrue(tickUntil(world, 430, () -> !all(world, Death_Laser_Beam_Entity.class).isEmpty()));
		world.level.runTicks(65);
		// 65 ticks after the beam shows up it must be gone: the 60 ticks of burning plus 5 of
		// slack.
		assertTrue(all(world, Death_Laser_Beam_Entity.class).isEmpty());
		// At least 55 beam hits are required rather than all 60, which allows a few ticks without
		// a hit.
		assertTrue(hitsBy(hits, Death_Laser_Beam_Entity.class) >= 55);
	}

	@Test
	void homingMissilesFlyFromTheArmOfTheMissileMaterial() {
		var golem = build(world, CataCompatRegistry.HARBINGER_MISSILE, "harbinger", "modulargolems:iron");
		still(golem);
		var zombie = foe(world, 0.5, 12.5);
		var hits = hits(zombie);
		// `seen` makes sure each missile's position is checked only once, on the tick it first
		// appears, before it flies off.
		List<Entity> seen = new ArrayList<>();
		assertTrue(tickUntil(world, 140, () -> {
			for (var m : all(world, Wither_Homing_Missile_Entity.class)) {
				if (seen.contains(m)) continue;
				seen.add(m);
				// The left arm: on the golem's left, half its width out.
				double yaw = Math.toRadians(golem.f_20883_);
				// The offset from the golem is projected on (cos yaw, sin yaw). At yaw 0 this is
				// just the x offset, so the missile must start 0.4 widths toward negative x.
				double side = (m.m_20185_() - golem.m_20185_()) * Math.cos(yaw) + (m.m_20189_() - golem.m_20189_()) * Math.sin(yaw);
				assertEquals(-0.4 * golem.m_20205_(), side, 0.05);
			}
			// The poll ends once three distinct missiles have been checked; if fewer appear in 140
			// ticks the test fails.
			return seen.size() == 3;
		}));
		assertTrue(tickUntil(world, 60, () -> hitsBy(hits, Wither_Homing_Missile_Entity.class) > 0));
	}

	@Test
	void howitzerLobsSevenShellsThatComeDownOnTheTarget() {
		var golem = build(world, CataCompatRegistry.HARBINGER_HOWITZER, "harbinger");
		still(golem);
		var hits = hits(foe(world, 0.5, 12.5));
		assertTrue(tickUntil(world, 220, () -> !all(world, Wither_Howitzer_Entity.class).isEmpty()));
		// The count is read right after the first shell is seen, so all seven must be present by
		// then.
		assertEquals(7, all(world, Wither_Howitzer_Entity.class).size());
		assertTrue(tickUntil(world, 100, () -> hitsBy(hits, Wither_Howitzer_Entity.class) > 0));
	}

	@Test
	void missileBurstFiresThreeMissilesFourTicksApartAndSoonerWithTheChestplate() {
		var golem = build(world, CataCompatRegistry.HARBINGER_MISSILE_BURST, "harbinger");
		still(golem);
		// The chestplate goes on before polling starts, so the halved wait applies from the first
		// tick.
		wear(golem, CataCompatRegistry.HARBINGER_CHESTPLATE);
		var hits = hits(foe(world, 0.5, 12.5));
		// Level 2 waits 100 ticks, halved in the final form.
		assertTrue(tickUntil(world, 60, () -> !all(world, Wither_Missile_Entity.class).isEmpty()));
		// The level's `m_46467_` value is recorded when the first missile is seen and compared
		// below.
		long first = world.level.m_46467_();
		assertTrue(tickUntil(world, 10, () -> all(world, Wither_Missile_Entity.class).size() == 3));
		// Three missiles four ticks apart come at 0, 4 and 8, so the third must appear exactly 8
		// ticks after the first.
		assertEquals(first + 8, world.level.m_46467_());
		assertTrue(tickUntil(world, 20, () -> hitsBy(hits, Wither_Missile_Entity.class) == 3));
	}
}
