/*
 * Gives a golem one Cataclysm Ender Guardian skill through the CataGolems helpers, places a zombie
 * a few blocks along z, and ticks until the skill's entities, stun effect or hits appear. hits
 * records every hit a target takes, with its amount, source and game time, and each damage check
 * compares an amount with exact float equality against a multiple of atk(golem). The tickUntil
 * here returns whether its condition came true instead of asserting, so assertFalse can check that
 * a skill does not fire.
 */
package dev.valvalia.modulargolems;

import static dev.valvalia.modulargolems.CataGolems.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.L_Ender.cataclysm.entity.effect.Void_Rune_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Void_Vortex_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Ender_Guardian_Bullet_Entity;
import com.github.L_Ender.cataclysm.init.ModEffect;

import dev.valvalia.modulargolems.compat.materials.cataclysm.CataCompatRegistry;

import org.junit.jupiter.api.Test;

class EnderGuardianSkillTest {
	private final GolemWorld world = new GolemWorld();

	@Test
	void rocketPunchDashesStunsAndShootsABullet() {
		var golem = build(world, CataCompatRegistry.ENDER_GUARDIAN_ROCKET_PUNCH, "ender_guardian");
		var zombie = foe(world, 0.5, 8.5);
		var hits = hits(zombie);
		// Three hundred ticks pass first, then a 60-tick wait for the stun.
		world.level.runTicks(300);
		assertTrue(tickUntil(world, 60, () -> zombie.m_21124_(ModEffect.EFFECTSTUN.get()) != null));
		// Exact equality with 2.2F × atk means the hit must be computed in the same float steps,
		// not just come close.
		assertTrue(hits.stream().anyMatch(h -> h.amount() == 2.2F * atk(golem)));
		assertEquals(1, all(world, Ender_Guardian_Bullet_Entity.class).size());
	}

	@Test
	void teleportSlamBelowHalfHealthWarpsAboveTheTargetAndSlams() {
		var golem = build(world, CataCompatRegistry.ENDER_GUARDIAN_TELEPORT_SLAM, "ender_guardian");
		var zombie = foe(world, 0.5, 10.5);
		var hits = hits(zombie);
		world.level.runTicks(300);
		// At full value, no vortex may appear within 20 ticks.
		assertFalse(tickUntil(world, 20, () -> !all(world, Void_Vortex_Entity.class).isEmpty()), "only in the final form");
		// After the drop to 0.4 of m_21233_, a vortex must appear within 5 ticks.
		golem.m_21153_(golem.m_21233_() * 0.4F);
		assertTrue(tickUntil(world, 5, () -> !all(world, Void_Vortex_Entity.class).isEmpty()));
		// Right after the warp, the golem's m_20186_ must be more than 9 above the zombie's while
		// staying within 11 of it.
		assertTrue(golem.m_20186_() > zombie.m_20186_() + 9 && golem.m_20270_(zombie) < 11);
		assertTrue(tickUntil(world, 60, () -> hits.stream().anyMatch(h -> h.amount() == 1.5F * atk(golem))));
	}

	@Test
	void voidRunesCastARingAndRowsAndThreeVolleysWithTheChestplate() {
		var golem = build(world, CataCompatRegistry.ENDER_GUARDIAN_VOID_RUNE, "ender_guardian");
		still(golem);
		var hits = hits(foe(world, 0.5, 8.5));
		// Level 2 halves the 200-tick wait.
		assertTrue(tickUntil(world, 130, () -> !all(world, Void_Rune_Entity.class).isEmpty()));
		// The first cast makes 8 + 3 × 10 = 38 runes and a single vortex.
		assertEquals(8 + 3 * 10, all(world, Void_Rune_Entity.class).size());
		assertEquals(1, all(world, Void_Vortex_Entity.class).size());
		world.level.runTicks(20);
		assertTrue(hitsBy(hits, Void_Rune_Entity.class) > 0);
		// The chestplate is put on only after the first cast is counted, so it governs the next
		// cast alone.
		wear(golem, CataCompatRegistry.ENDER_GUARDIAN_CHESTPLATE);
		// Three volleys, 6 ticks apart, each with its vortex.
		assertTrue(tickUntil(world, 130, () -> all(world, Void_Vortex_Entity.class).size() == 3));
	}

	@Test
	void hugTeleportsToTheTargetAndHugsIt() {
		var golem = build(world, CataCompatRegistry.ENDER_GUARDIAN_HUG, "ender_guardian");
		still(golem);
		var zombie = foe(world, 0.5, 14.5);
		var hits = hits(zombie);
		// Level 2: a 150-tick cooldown; teleport at the 20th tick of the hug, the hug at the 22nd.
		world.level.runTicks(150);
		// Within 30 more ticks, some hit must equal 2 × atk, and the golem must end up under 2
		// from a zombie that started 14 away.
		assertTrue(tickUntil(world, 30, () -> hits.stream().anyMatch(h -> h.amount() == 2 * atk(golem))));
		assertTrue(golem.m_20270_(zombie) < 2);
	}

	@Test
	void vortexFieldOfTheShinguardPullsAndHurtsEveryTwentyTicks() {
		var golem = build(world, CataCompatRegistry.ENDER_GUARDIAN_VOID_RUNE, "ender_guardian");
		still(golem);
		// The shinguard goes on before any tick, so the first vortex already comes with its field.
		wear(golem, CataCompatRegistry.ENDER_GUARDIAN_SHINGUARD);
		var zombie = foe(world, 0.5, 8.5);
		var hits = hits(zombie);
		assertTrue(tickUntil(world, 130, () -> !all(world, Void_Vortex_Entity.class).isEmpty()));
		// Once a vortex exists, the GuardianVortexField key must be readable from
		// getPersistentData.
		assertNotNull(golem.getPersistentData().m_128461_("GuardianVortexField"));
		// Forty ticks take in at least two game times divisible by 20, so the field has hits to
		// check.
		world.level.runTicks(40);
		// The field's hits are the golem's own: the attack × 0.6 × 0.5, on game times divisible by 20.
		var field = hits.stream().filter(h -> h.source().m_7640_() == golem).toList();
		// 0.6 × 0.5 = 0.3, so every field hit must be atk × 0.3F and land on a multiple of 20; on
		// failure the hit list is printed.
		assertTrue(!field.isEmpty() && field.stream().allMatch(h -> h.amount() == atk(golem) * 0.3F && h.time() % 20 == 0), field.toString());
	}
}
