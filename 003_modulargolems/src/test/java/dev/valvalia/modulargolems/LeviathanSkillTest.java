/*
 * Checks that the Leviathan golem's blast portal spreads its portals over different targets. A
 * stationary golem faces two recorded foes, and the test checks each is hit exactly once for 1.5
 * times the golem's attack.
 */
package dev.valvalia.modulargolems;

import static dev.valvalia.modulargolems.CataGolems.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.L_Ender.cataclysm.entity.effect.Abyss_Blast_Portal_Entity;

import dev.valvalia.modulargolems.compat.materials.cataclysm.CataCompatRegistry;

import org.junit.jupiter.api.Test;

class LeviathanSkillTest {
	private final GolemWorld world = new GolemWorld();

	@Test
	void blastPortalsOpenUnderEachTargetOnce() {
		var golem = build(world, CataCompatRegistry.LEVIATHAN_BLAST_PORTAL, "leviathan");
		still(golem);
		// The two foes stand at (0.5, 12.5) and (8.5, 10.5); hits records the damage each one
		// takes.
		var one = hits(foe(world, 0.5, 12.5));
		var two = hits(foe(world, 8.5, 10.5));
		assertTrue(tickUntil(world, 120, () -> !all(world, Abyss_Blast_Portal_Entity.class).isEmpty()));
		// Level 2 could fire six, but each portal goes to another target: two, 11 ticks apart.
		world.level.runTicks(40);
		assertEquals(1, hitsBy(one, Abyss_Blast_Portal_Entity.class));
		assertEquals(1, hitsBy(two, Abyss_Blast_Portal_Entity.class));
		// The float equality is exact, so the damage must be precisely 1.5F * atk.
		assertTrue(one.get(0).amount() == 1.5F * atk(golem));
	}
}
