/*
 * Runs each Ancient Remnant skill of the Cataclysm material alone on an ancient-metal golem, using
 * CataGolems.build with one modifier kept, against zombies that stand still and last. Hits come
 * from the attack-event recorder, so tests compare dealt amounts with multiples of the golem's
 * attack and can tell which entity dealt them directly. The meltdown and armour tests read the
 * golem's own values and its drawn vertices instead.
 */
package dev.valvalia.modulargolems;

import static dev.valvalia.modulargolems.CataGolems.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.github.L_Ender.cataclysm.entity.effect.Ancient_Desert_Stele_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.EarthQuake_Entity;

import dev.valvalia.cataclysm_mux_0316.SandstormOrbitEntity_0316;
import dev.valvalia.modulargolems.compat.materials.cataclysm.CataCompatRegistry;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

import org.junit.jupiter.api.Test;

class AncientRemnantSkillTest {
	private final GolemWorld world = new GolemWorld();

	@Test
	void chargeRamsTheTargetForFourTimesTheAttack() {
		var golem = build(world, CataCompatRegistry.ANCIENT_REMNANT_CHARGE, "ancient_metal");
		var hits = hits(foe(world, 0.5, 10.5));
		// Never used counts as used at time 0: the 400-tick cooldown runs out first.
		world.level.runTicks(400);
		// Some hit within the next 100 ticks must be exactly four attacks; with attack 10 that is
		// a 40-point hit.
		assertTrue(tickUntil(world, 100, () -> hits.stream().anyMatch(h -> h.amount() == 4 * atk(golem))));
	}

	@Test
	void leapLandsWithAQuakeAndTwentyTwoToTwentyNineWavesThatSpareTheOwnerAndItsGolems() {
		var golem = build(world, CataCompatRegistry.ANCIENT_REMNANT_LEAP, "ancient_metal");
		var hits = hits(foe(world, 0.5, 10.5));
		// The waves run out from where it lands, by its target: past a zombie aside, its owner and a
		// golem of the same owner.
		var aside = hits(foe(world, 8.5, 10.5));
		var ally = MetalGolems.build(world, "iron", -4, 10);
		still(ally);
		var owner = hits(world.player);
		var allied = hits(ally);
		world.level.runTicks(200);
		assertTrue(tickUntil(world, 80, () -> !all(world, EarthQuake_Entity.class).isEmpty()));
		int waves = all(world, EarthQuake_Entity.class).size();
		assertTrue(waves >= 22 && waves <= 29, "waves " + waves);
		// The landing hit is twice the attack and comes directly from the golem, not from a wave
		// entity.
		assertTrue(hits.stream().anyMatch(h -> h.amount() == 2 * atk(golem) && h.source().m_7640_() == golem));
		// Forty more ticks give the waves time to travel the 8 blocks across to the zombie aside.
		world.level.runTicks(40);
		assertTrue(hitsBy(aside, EarthQuake_Entity.class) > 0);
		assertEquals(0, hitsBy(owner, EarthQuake_Entity.class) + hitsBy(allied, EarthQuake_Entity.class));
	}

	@Test
	void stompReachesAlongTheLineToTheTarget() {
		var golem = build(world, CataCompatRegistry.ANCIENT_REMNANT_STOMP, "ancient_metal");
		still(golem);
		var zombie = foe(world, 0.5, 9.5);
		var hits = hits(zombie);
		// The first pass waits out the 200-tick cooldown; the stomp 9 blocks out hits and throws up.
		assertTrue(tickUntil(world, 230, () -> !hits.isEmpty()));
		assertEquals(atk(golem), hits.get(0).amount());
		assertTrue(zombie.m_20184_().f_82480_ > 0.3);
	}

	@Test
	void steleRaisesOneHundredFortyFourStelesWhoseHitsLandThroughInvulnerabilityWithTheHelmet() {
		// Without the helmet some recorded hits add no damage, so the share falls below 1. With
		// it, every hit adds a full attack.
		assertTrue(steleHitsAllLand(false) < 1);
		assertEquals(1, steleHitsAllLand(true), 1e-4);
	}

	/** The share of the stele hits at the zombie that landed. */
	private float steleHitsAllLand(boolean helmet) {
		// A fresh world for each call keeps the two runs' steles and zombies apart.
		var world = new GolemWorld();
		var golem = build(world, CataCompatRegistry.ANCIENT_REMNANT_STELE, "ancient_metal");
		still(golem);
		if (helmet) wear(golem, CataCompatRegistry.ANCIENT_METAL_HELMET);
		// Between the line's steles 8.75 and 10 blocks out, which rise a tick apart.
		var zombie = foe(world, 0.5, 9.875);
		var hits = hits(zombie);
		assertTrue(tickUntil(world, 220, () -> !all(world, Ancient_Desert_Stele_Entity.class).isEmpty()));
		assertEquals(144, all(world, Ancient_Desert_Stele_Entity.class).size());
		// Fifty ticks after the first steles appear give the rising line time to pass the zombie.
		world.level.runTicks(50);
		// Each stele hit is the golem's, so its helmet's modifier hook sees it.
		assertTrue(hits.stream().allMatch(h -> h.source().m_7639_() == golem && h.source().m_7640_() instanceof Ancient_Desert_Stele_Entity));
		// Divides the damage taken, measured in attacks, by the hits recorded. For example, attack
		// 10 and 4 hits that took 30 give 30 / 10 / 4 = 0.75.
		return (zombie.m_21233_() - zombie.m_21223_()) / atk(golem) / hits.size();
	}

	@Test
	void sandstormKeepsSixStormsAndSendsThemAtTheTarget() {
		build(world, CataCompatRegistry.SANDSTORM, "ancient_metal");
		var zombie = foe(world, 0.5, 12.5);
		// Waits up to 420 ticks for storms to show, then counts them all at once.
		assertTrue(tickUntil(world, 420, () -> !all(world, SandstormOrbitEntity_0316.class).isEmpty()));
		var storms = all(world, SandstormOrbitEntity_0316.class);
		// Level 2, three storms a level; one of them seeks the target.
		assertEquals(6, storms.size());
		// The list is fixed at the count taken above. The check polls each storm's m_20270_ to the
		// zombie until one is under 2.
		assertTrue(tickUntil(world, 60, () -> storms.stream().anyMatch(s -> s.m_20270_(zombie) < 2)));
	}

	@Test
	void meltdownMendsBelowHalfHealthOrWithTheChestplate() {
		var golem = build(world, CataCompatRegistry.ANCIENT_MELTDOWN, "ancient_metal");
		float max = golem.m_21233_();
		golem.m_21153_(max * 0.9F);
		world.level.runTicks(40);
		// At 90% of max, 40 ticks bring no change; at 40%, the same 40 ticks add exactly 4.
		assertEquals(max * 0.9F, golem.m_21223_(), 1e-3);
		golem.m_21153_(max * 0.4F);
		world.level.runTicks(40);
		assertEquals(max * 0.4F + 4, golem.m_21223_(), 1e-3);
		golem.m_21153_(max * 0.9F);
		// The chestplate goes on only after 90% is restored, so the 4 gained here comes from the
		// chestplate alone.
		wear(golem, CataCompatRegistry.ANCIENT_METAL_CHESTPLATE);
		world.level.runTicks(40);
		assertEquals(max * 0.9F + 4, golem.m_21223_(), 1e-3);
	}

	@Test
	void ancientMetalAndEnderGuardianArmourIsDrawnOnTheGolemThroughItsModelPath() {
		var golem = build(world, CataCompatRegistry.ANCIENT_MELTDOWN, "ancient_metal");
		wear(golem, CataCompatRegistry.ANCIENT_METAL_HELMET);
		wear(golem, CataCompatRegistry.ENDER_GUARDIAN_CHESTPLATE);
		wear(golem, CataCompatRegistry.HARBINGER_SHINGUARD);
		var buffers = new MultiBufferSource.BufferSource();
		// Draws the golem through its entity renderer into a buffer source that is read back
		// afterwards, per render type, for vertices.
		Minecraft.m_91087_().m_91290_().m_114382_(golem).m_7392_(golem, 0, 0, new PoseStack(), buffers, 15728880);
		for (var piece : List.of(CataCompatRegistry.ANCIENT_METAL_HELMET, CataCompatRegistry.ENDER_GUARDIAN_CHESTPLATE, CataCompatRegistry.HARBINGER_SHINGUARD))
			// The Harbinger set has no model path registered, so nothing draws it.
			assertEquals(piece != CataCompatRegistry.HARBINGER_SHINGUARD, !buffers.vertices(RenderType.m_110431_(piece.get().getModelTexture(golem))).isEmpty());
	}
}
