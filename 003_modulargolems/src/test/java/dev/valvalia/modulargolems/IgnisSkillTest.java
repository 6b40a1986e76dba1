/*
 * Checks the Ignis skills of the Cataclysm compat. Each test builds an ignis-material golem with
 * one skill and puts a zombie in front of it. Some tests make the zombie strike the golem to set
 * off a counter. The tests then tick for bounded spans and check stuns, the Blazing Brand effect,
 * spawned fireballs and flame strikes, and recorded damage.
 */
package dev.valvalia.modulargolems;

import static dev.valvalia.modulargolems.CataGolems.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.L_Ender.cataclysm.entity.effect.Flame_Strike_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Ignis_Fireball_Entity;
import com.github.L_Ender.cataclysm.init.ModEffect;

import dev.valvalia.modulargolems.compat.materials.cataclysm.CataCompatRegistry;

import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class IgnisSkillTest {
	private final GolemWorld world = new GolemWorld();

	@Test
	void flameStrikeChargeHitsUncappedAndStuns() {
		var golem = build(world, CataCompatRegistry.IGNIS_CHARGE, "ignis");
		var zombie = foe(world, 0.5, 10.5);
		var hits = hits(zombie);
		// A fixed warm-up of 200 ticks runs before polling for the stun.
		world.level.runTicks(200);
		assertTrue(tickUntil(world, 60, () -> zombie.m_21124_(ModEffect.EFFECTSTUN.get()) != null));
		// 1.1 times the attack plus a twentieth of the target's max health, with no cap.
		assertTrue(hits.stream().anyMatch(h -> h.amount() == atk(golem) * 1.1F + zombie.m_21233_() * 0.05F));
		// The delta of 1 accepts any duration from 79 to 81.
		assertEquals(80, zombie.m_21124_(ModEffect.EFFECTSTUN.get()).m_19557_(), 1);
	}

	@Test
	void counterAfterFiveHitsRoarsStunningAndSendsWavesOfFlame() {
		var golem = build(world, CataCompatRegistry.IGNIS_COUNTER, "ignis");
		still(golem);
		var zombie = foe(world, 0.5, 8.5);
		// Five hits of 1 from the zombie, 6 ticks apart, make 30 ticks in all.
		for (int i = 0; i < 5; i++) {
			golem.m_6469_(zombie.m_269291_().m_269333_(zombie), 1);
			world.level.runTicks(6);
		}
		assertTrue(tickUntil(world, 5, () -> zombie.m_21124_(ModEffect.EFFECTSTUN.get()) != null));
		// Hits are recorded only from here on, so only damage dealt after the counter has fired is
		// counted.
		var hits = hits(zombie);
		assertTrue(tickUntil(world, 30, () -> hitsBy(hits, Flame_Strike_Entity.class) > 0));
		// Without the chestplate, none of the strikes may be soul strikes.
		assertTrue(all(world, Flame_Strike_Entity.class).stream().noneMatch(Flame_Strike_Entity::isSoul));
	}

	@Test
	void soulFlameStrikesOfAGolemInTheChestplateExplode() {
		var golem = build(world, CataCompatRegistry.IGNIS_COUNTER, "ignis");
		still(golem);
		wear(golem, CataCompatRegistry.IGNIS_CHESTPLATE);
		var zombie = foe(world, 0.5, 8.5);
		// Unlike the test above, hits are recorded before the five blows, so every hit during the
		// counter is kept.
		var hits = hits(zombie);
		for (int i = 0; i < 5; i++) {
			golem.m_6469_(zombie.m_269291_().m_269333_(zombie), 1);
			world.level.runTicks(6);
		}
		world.level.runTicks(60);
		// The final form's strikes are soul strikes; a golem's explode at their end, hitting again.
		var byStrike = hits.stream().filter(h -> h.source().m_7640_() instanceof Flame_Strike_Entity s && s.isSoul())
				.collect(Collectors.groupingBy(h -> h.source().m_7640_(), Collectors.counting()));
		// The grouped counts are the failure message, so a failing run shows how often each strike
		// hit.
		assertTrue(byStrike.values().stream().anyMatch(n -> n == 2), byStrike.toString());
	}

	@Test
	void fireballBarrageOfFiveFeedsTheBlazingBrand() {
		var golem = build(world, CataCompatRegistry.IGNIS_FIREBALL, "ignis");
		still(golem);
		var zombie = foe(world, 0.5, 10.5);
		// The golem's health is set to 100 before the barrage; the check at the end needs it to
		// end above that.
		golem.m_21153_(100);
		// Level 2: five lanes, after the 200-tick wait.
		assertTrue(tickUntil(world, 220, () -> !all(world, Ignis_Fireball_Entity.class).isEmpty()));
		assertEquals(5, all(world, Ignis_Fireball_Entity.class).size());
		assertTrue(tickUntil(world, 160, () -> zombie.m_21124_(ModEffect.EFFECTBLAZING_BRAND.get()) != null));
		// The golem's health must end above the 100 set earlier, so it rose during the barrage.
		assertTrue(golem.m_21223_() > 100);
	}
}
