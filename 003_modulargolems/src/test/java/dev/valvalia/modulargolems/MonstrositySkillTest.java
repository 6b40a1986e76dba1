/*
 * Checks the Monstrosity golem's earthquake. It first confirms the stat bonus on a new golem, then
 * puts on the helmet and shinguard and waits for a hit of the boosted size that also throws the
 * target upward.
 */
package dev.valvalia.modulargolems;

import static dev.valvalia.modulargolems.CataGolems.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.valvalia.modulargolems.compat.materials.cataclysm.CataCompatRegistry;

import org.junit.jupiter.api.Test;

class MonstrositySkillTest {
	private final GolemWorld world = new GolemWorld();

	@Test
	void earthquakeWithHelmetAndShinguardHitsHalfAgainHarderAndTheStatsRise() {
		var golem = build(world, CataCompatRegistry.MONSTROSITY_EARTHQUAKE, "monstrosity");
		// The material's 12 attack and 12 armor, with the modifier's +5 each.
		assertEquals(17, atk(golem));
		assertEquals(17, golem.m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22284_));
		wear(golem, CataCompatRegistry.MONSTROSITY_HELMET);
		wear(golem, CataCompatRegistry.MONSTROSITY_SHINGUARD);
		var zombie = foe(world, 0.5, 6.5);
		var hits = hits(zombie);
		// 160 ticks pass before the hit is looked for.
		world.level.runTicks(160);
		// The attack plus a twentieth of the target's health, capped at the attack; +25% a piece.
		assertTrue(tickUntil(world, 60, () -> hits.stream().anyMatch(h -> h.amount() == 2 * atk(golem) * 1.5F)));
		// The zombie's upward speed must be above 1, so it was launched.
		assertTrue(zombie.m_20184_().f_82480_ > 1);
	}
}
