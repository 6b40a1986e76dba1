/*
 * Checks three Maledictus golem skills: the charge with chestplate and shinguard worn, the halberd
 * fan at low health, and the ghost arrows. Each test builds the golem, places recorded foes, and
 * ticks until the skill's entities or hits appear.
 */
package dev.valvalia.modulargolems;

import static dev.valvalia.modulargolems.CataGolems.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.L_Ender.cataclysm.entity.effect.Phantom_Halberd_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Phantom_Arrow_Entity;
import com.github.L_Ender.cataclysm.init.ModSounds;

import dev.valvalia.modulargolems.compat.materials.cataclysm.CataCompatRegistry;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

class MaledictusSkillTest {
	private final GolemWorld world = new GolemWorld();

	@Test
	void chargeWithTheChestplateAndShinguardDashesThreeTimesAfterHalfTheCooldown() {
		var golem = build(world, CataCompatRegistry.MALEDICTUS_CHARGE, "maledictus");
		wear(golem, CataCompatRegistry.MALEDICTUS_CHESTPLATE);
		wear(golem, CataCompatRegistry.MALEDICTUS_SHINGUARD);
		var hits = hits(foe(world, 0.5, 10.5));
		// Waiting 100 ticks is half of the charge's cooldown.
		world.level.runTicks(100);
		// A dash hit is recognised by its amount, exactly 2.2 times the attack.
		assertTrue(tickUntil(world, 40, () -> hits.stream().anyMatch(h -> h.amount() == 2.2F * atk(golem))));
		// The charge is over once the transient flag MaledictusCharging clears.
		assertTrue(tickUntil(world, 200, () -> !golem.isTransientFlag("MaledictusCharging")));
		// Each dash starts with a short roar.
		assertEquals(3, world.level.playedSounds().stream().filter(s -> s.sound() == ModSounds.MALEDICTUS_SHORT_ROAR.get() && s.pitch() == 1).count());
	}

	@Test
	void halberdFanBelowHalfHealthRaisesEightRingsOutToTheTarget() {
		var golem = build(world, CataCompatRegistry.MALEDICTUS_HALBERD_FAN, "maledictus");
		still(golem);
		// Health is set to 40% of the maximum, under the half the skill needs.
		golem.m_21153_(golem.m_21233_() * 0.4F);
		var hits = hits(foe(world, 0.5, 12.5));
		// Halberds come and go over the cast, so the set gathers every one seen on any tick; a
		// single look would miss the early rings.
		Set<Entity> halberds = new HashSet<>();
		assertTrue(tickUntil(world, 240, () -> {
			halberds.addAll(all(world, Phantom_Halberd_Entity.class));
			return hitsBy(hits, Phantom_Halberd_Entity.class) > 0;
		}));
		world.level.runTicks(10);
		// Ten more ticks pick up the rings that appear after the first hit.
		halberds.addAll(all(world, Phantom_Halberd_Entity.class));
		// Rings 2, 4 ... 16 blocks out, 0.7 radians wide, halberds about 1.5 blocks apart.
		assertEquals(1 + 1 + 3 + 3 + 5 + 5 + 7 + 7, halberds.size());
	}

	@Test
	void ghostArrowsLooseFourAtOnce() {
		var golem = build(world, CataCompatRegistry.MALEDICTUS_ARROW, "maledictus");
		still(golem);
		var hits = hits(foe(world, 0.5, 12.5));
		// Level 2 halves the 200-tick wait.
		assertTrue(tickUntil(world, 120, () -> !all(world, Phantom_Arrow_Entity.class).isEmpty()));
		// All four arrows must be out on the tick the first one appears.
		assertEquals(4, all(world, Phantom_Arrow_Entity.class).size());
		// Their spread may carry a volley over the target; the next ones follow 100 ticks apart.
		assertTrue(tickUntil(world, 250, () -> hitsBy(hits, Phantom_Arrow_Entity.class) > 0));
	}
}
