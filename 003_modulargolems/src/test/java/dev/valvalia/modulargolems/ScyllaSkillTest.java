/*
 * Checks the Scylla golem's storm skills: the water bolt, line lightning, the lightning storm, the
 * wave parry, the spin charge and the anchor slam. Each test builds a storm golem, often kept
 * still and wearing set pieces. It places recorded foes and ticks until the skill's entities or
 * hits show, then checks counts, positions and exact damage as multiples of atk.
 */
package dev.valvalia.modulargolems;

import static dev.valvalia.modulargolems.CataGolems.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.L_Ender.cataclysm.entity.effect.Lightning_Storm_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Scylla_Wave_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Storm_Serpent_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Scylla_Spear_Entity;

import dev.valvalia.modulargolems.compat.materials.cataclysm.CataCompatRegistry;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

class ScyllaSkillTest {
	private final GolemWorld world = new GolemWorld();

	@Test
	void waterBoltInTheChestplateThrowsThreeSpearsThatAllLandWithTheHelmet() {
		var golem = build(world, CataCompatRegistry.SCYLLA_WATER_BOLT, "storm");
		still(golem);
		wear(golem, CataCompatRegistry.STORM_CHESTPLATE);
		wear(golem, CataCompatRegistry.STORM_HELMET);
		var zombie = foe(world, 0.5, 12.5);
		// Level 2 halves the 200-tick wait; the final form throws three, the last two 5 ticks after the first.
		assertTrue(tickUntil(world, 120, () -> !all(world, Scylla_Spear_Entity.class).isEmpty()));
		assertEquals(1, all(world, Scylla_Spear_Entity.class).size());
		world.level.runTicks(5);
		// Five ticks after the first spear there must be three.
		assertEquals(3, all(world, Scylla_Spear_Entity.class).size());
		world.level.runTicks(20);
		// The damage taken must equal 3 * atk, so all three spears landed.
		assertEquals(3 * atk(golem), zombie.m_21233_() - zombie.m_21223_(), 1e-3);
	}

	@Test
	void lineLightningRowsLandWhereTheTargetWalks() {
		var golem = build(world, CataCompatRegistry.SCYLLA_LINE_LIGHTNING, "storm");
		still(golem);
		wear(golem, CataCompatRegistry.STORM_CHESTPLATE);
		var zombie = foe(world, -6, 12.5);
		// The zombie walks 0.1 blocks a tick along x; rows are the strikes away from the golem.
		Set<Entity> first = new HashSet<>(), second = new HashSet<>();
		// Each tick moves the zombie 0.1 along x and collects the strikes more than 4 blocks from
		// the golem.
		assertTrue(tickUntil(world, 160, () -> {
			zombie.m_6034_(zombie.m_20185_() + 0.1, 64, 12.5);
			var row = all(world, Lightning_Storm_Entity.class).stream().filter(e -> e.m_20270_(golem) > 4).toList();
			(first.isEmpty() || first.containsAll(row) ? first : second).addAll(row);
			return second.size() == 9;
		}));
		double x = second.stream().mapToDouble(Entity::m_20185_).average().orElseThrow();
		// The row strikes 5 ticks on, when the zombie has walked half a block further.
		assertEquals(zombie.m_20185_() + 0.5, x, 1.5);
	}

	@Test
	void lineLightningSparksAtTheGolemHitAQuarterHarderWithTheShinguard() {
		var golem = build(world, CataCompatRegistry.SCYLLA_LINE_LIGHTNING, "storm");
		still(golem);
		wear(golem, CataCompatRegistry.STORM_CHESTPLATE);
		wear(golem, CataCompatRegistry.STORM_SHINGUARD);
		// Its target beyond backstep range; beside it a zombie, where the sparks strike from the cast's
		// 24th tick for half the attack and the shinguard's 25%.
		golem.m_6710_(foe(world, 0.5, 12.5));
		var hits = hits(foe(world, 0.5, 2));
		// Each spark must deal atk * 0.5 * 1.25, which is 0.625 of the attack.
		assertTrue(tickUntil(world, 200, () -> hits.stream().anyMatch(h -> h.source().m_7640_() instanceof Lightning_Storm_Entity && h.amount() == atk(golem) * 0.5F * 1.25F)));
	}

	@Test
	void lightningStormCallsACloudAChargedSpearAndFourSerpentPairsInTheChestplate() {
		var golem = build(world, CataCompatRegistry.SCYLLA_LIGHTNING_STORM, "storm");
		still(golem);
		var zombie = foe(world, 0.5, 12.5);
		var hits = hits(zombie);
		world.level.runTicks(210);
		// Without the chestplate, no serpents appear after 210 ticks.
		assertTrue(all(world, Storm_Serpent_Entity.class).isEmpty(), "only from 2/3 health down");
		wear(golem, CataCompatRegistry.STORM_CHESTPLATE);
		Set<Entity> serpents = new HashSet<>();
		// The serpents are gathered over several ticks until 8 have been seen.
		assertTrue(tickUntil(world, 260, () -> {
			serpents.addAll(all(world, Storm_Serpent_Entity.class));
			return serpents.size() == 8;
		}));
		world.level.runTicks(30);
		assertTrue(hits.stream().anyMatch(h -> h.source().m_7640_() instanceof Scylla_Spear_Entity && h.amount() == atk(golem) * 1.5F));
		assertTrue(hitsBy(hits, Lightning_Storm_Entity.class) >= 3, hits.toString());
		// The serpents flank the target 4 and 6 blocks out, a quarter further for the chestplate.
		assertTrue(serpents.stream().allMatch(e -> Math.abs(e.m_20270_(zombie) - 5) < 0.1 || Math.abs(e.m_20270_(zombie) - 7.5) < 0.1));
	}

	@Test
	void waveParryCancelsHitsForTwoSecondsThenAnswersWithThreeWaves() {
		var golem = build(world, CataCompatRegistry.SCYLLA_WAVE, "storm");
		still(golem);
		var zombie = foe(world, 0.5, 6.5);
		var hits = hits(zombie);
		float health = golem.m_21223_();
		// Both hits, 30 ticks apart, return false and leave health unchanged.
		assertFalse(golem.m_6469_(zombie.m_269291_().m_269333_(zombie), 10));
		world.level.runTicks(30);
		assertFalse(golem.m_6469_(zombie.m_269291_().m_269333_(zombie), 10));
		assertEquals(health, golem.m_21223_());
		assertTrue(tickUntil(world, 20, () -> !all(world, Scylla_Wave_Entity.class).isEmpty()));
		world.level.runTicks(6);
		// Six ticks after the first wave there must be three.
		assertEquals(3, all(world, Scylla_Wave_Entity.class).size());
		assertTrue(tickUntil(world, 20, () -> hitsBy(hits, Scylla_Wave_Entity.class) > 0));
	}

	@Test
	void spinChargeRamsAndPulses() {
		var golem = build(world, CataCompatRegistry.SCYLLA_SPIN_CHARGE, "storm");
		var hits = hits(foe(world, 0.5, 12.5));
		world.level.runTicks(200);
		// The ram deals 2 * atk; the pulses that follow deal half the attack.
		assertTrue(tickUntil(world, 60, () -> hits.stream().anyMatch(h -> h.amount() == 2 * atk(golem))));
		assertTrue(tickUntil(world, 60, () -> hits.stream().anyMatch(h -> h.amount() == atk(golem) * 0.5F)));
	}

	@Test
	void anchorSlamReachesFartherWithTheShinguard() {
		// Without the shinguard the zombie to the side is missed; with it, the zombie is hit too.
		assertEquals(List.of(true, false), slam(false));
		assertEquals(List.of(true, true), slam(true));
	}

	/** Whether the slam hit its target, and a zombie 5.5 blocks to the side. */
	private List<Boolean> slam(boolean legs) {
		// Each call gets its own world, so the two slams share no entities or ticks.
		var world = new GolemWorld();
		var golem = build(world, CataCompatRegistry.SCYLLA_ANCHOR_SLAM, "storm");
		if (legs) wear(golem, CataCompatRegistry.STORM_SHINGUARD);
		var target = foe(world, 0.5, 10.5);
		// At x 6 this zombie is 5.5 blocks to the side of the target at x 0.5.
		var aside = foe(world, 6, 10.5);
		golem.m_6710_(target);
		var hits = hits(target);
		var asideHits = hits(aside);
		world.level.runTicks(200);
		assertTrue(tickUntil(world, 60, () -> hits.stream().anyMatch(h -> h.amount() == 1.5F * atk(golem))));
		// The first element is always true, because the assertion above fails the test otherwise.
		return List.of(true, asideHits.stream().anyMatch(h -> h.amount() == 1.5F * atk(golem)));
	}
}
