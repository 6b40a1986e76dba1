/*
 * Checks each Obliterator golem skill in a fresh GolemWorld. withSkill builds a golem of
 * obliterator parts carrying one skill, and target places a zombie for it to fight. tickUntil then
 * advances the level until the skill's entities, sounds or damage show up. Damage is checked
 * against the boss's own figures, scaled by CataGolems.atk over LMProxyImpl.BOSS_ATTACK, and
 * firstHitAtSpawn reads the first such hit.
 */
package dev.valvalia.modulargolems;

import static dev.valvalia.modulargolems.LMGolems.all;
import static dev.valvalia.modulargolems.LMGolems.target;
import static dev.valvalia.modulargolems.LMGolems.tickUntil;
import static dev.valvalia.modulargolems.LMGolems.withSkill;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMCompatRegistry;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMProxyImpl;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.obliterator.ObliteratorCloneBurstAttackGoal;

import java.util.List;

import net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity.TheObliteratorCloneEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity.TheObliteratorCloneWithArmsEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.AnnihilationBeamEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.AnnihilationBombEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.AnnihilationFlameStrike;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.AnnihilationPortalEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.PlasmaOrbEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.SmallAnnihilationBombEntity;
import net.miauczel.legendary_monsters.sound.ModSounds;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The Obliterator golem's skills: a golem of obliterator parts, beside a zombie, ticked until the skill fires. */
class LMObliteratorSkillTest {
	/**
	 * JUnit makes a new instance of the class for each test method, so every test gets its own
	 * world and nothing carries over between tests.
	 */
	private final GolemWorld world = new GolemWorld();

	@Test
	void armBlockBlocksAHitAndBlinksBehindTheTargetInPhaseThree() {
		var golem = withSkill(world, "obliterator", LMCompatRegistry.OBLITERATOR_ARM_BLOCK);
		var zombie = target(world, golem, 0, 10);
		golem.m_8061_(EquipmentSlot.CHEST, new ItemStack(LMCompatRegistry.OBLITERATOR_CHESTPLATE.get()));
		// It blocks once 200 ticks have passed since its last block, counted from game time 0.
		world.level.runTicks(200);
		// Each try refills the golem, hits it for 1 from the zombie, and counts a block only if
		// health is still at its maximum. There are up to 60 tries, 21 ticks apart, and the loop
		// stops at the first block.
		boolean blocked = false;
		for (int i = 0; i < 60 && !blocked; i++) {
			// The refill is needed because the block check compares against full health; a hit
			// landed on an earlier try would otherwise make every later check fail.
			golem.m_21153_(golem.m_21233_());
			golem.m_6469_(golem.m_269291_().m_269333_(zombie), 1);
			blocked = golem.m_21223_() == golem.m_21233_();
			world.level.runTicks(21);
		}
		assertTrue(blocked, "a 35% chance a hit");
		assertTrue(world.level.playedSounds().stream().anyMatch(s -> s.sound() == ModSounds.BLOCK.get()));
		// Once it has blocked, the golem must stand 4 blocks from the zombie, within half a block
		// either way.
		assertEquals(4, golem.m_20270_(zombie), 0.5, "4 blocks behind its target");
	}

	@Test
	void cloneBarrageRingsTheTargetWithClones() {
		var golem = withSkill(world, "obliterator", LMCompatRegistry.OBLITERATOR_CLONE_BARRAGE);
		var zombie = target(world, golem, 0, 10);
		assertTrue(tickUntil(world, 350, () -> !all(world, TheObliteratorCloneEntity.class).isEmpty()));
		// The golem is at full health here, so only 8 clones appear.
		assertEquals(8, all(world, TheObliteratorCloneEntity.class).size(), "half the ring at full health");
		// The clones have to kill the zombie within 10 ticks of first appearing.
		assertTrue(tickUntil(world, 10, () -> !zombie.m_6084_()));
	}

	@Test
	void cloneBurstChargesWithArmedClonesInPhaseTwo() {
		var golem = withSkill(world, "obliterator", LMCompatRegistry.OBLITERATOR_CLONE_BURST);
		world.level.runTicks(220);
		golem.reassess();
		// The golem is lowered to 150 here, and the 148 expected below is measured from this
		// value.
		golem.m_21153_(150);
		var zombie = target(world, golem, 0, 6);
		// The charge has to begin within 5 ticks of a target being set.
		assertTrue(tickUntil(world, 5, () -> ObliteratorCloneBurstAttackGoal.isCharging(golem)));
		// The expected hit is 16 * atk / BOSS_ATTACK; a golem with twice the boss's attack, for
		// example, must deal 32.
		assertEquals(16 * CataGolems.atk(golem) / LMProxyImpl.BOSS_ATTACK, firstHitAtSpawn(TheObliteratorCloneWithArmsEntity.class), 1e-4, "the boss's 16 at the golem's attack");
		// A hit of 10 comes from a second zombie at (5, 5), not from the target.
		golem.m_6469_(golem.m_269291_().m_269333_(world.zombie(5, 5)), 10);
		// Of the 10, only 2 goes through while charging: 150 - 2 = 148.
		assertEquals(148, golem.m_21223_(), 1e-4, "a fifth of a hit while charging");
		assertTrue(tickUntil(world, 20, () -> !zombie.m_6084_()));
		assertEquals(3, all(world, TheObliteratorCloneWithArmsEntity.class).size());
	}

	/** The first hit that a foe standing where the first entity of the kind appears takes from it. */
	private float firstHitAtSpawn(Class<? extends Entity> kind) {
		// Waits up to 300 ticks for the first entity of the kind, then takes whichever is listed
		// first.
		assertTrue(tickUntil(world, 300, () -> !all(world, kind).isEmpty()));
		var at = all(world, kind).get(0);
		// Puts a recorded foe at that entity's x and z, so the entity's first strike lands on it.
		var hits = CataGolems.hits(CataGolems.foe(world, at.m_20185_(), at.m_20189_()));
		world.level.runTicks(3);
		// Returns the first recorded hit whose source m_7640_ is of the kind; orElseThrow fails
		// the test if there is none.
		return hits.stream().filter(h -> kind.isInstance(h.source().m_7640_())).findFirst().orElseThrow().amount();
	}

	@Test
	void roarSmashLandsWithPlasmaAndFlamesAndBelowThirtyPercentNukes() {
		var golem = withSkill(world, "obliterator", LMCompatRegistry.OBLITERATOR_JUMP);
		// Health 80 is meant to put the golem below the thirty percent named in the test, which
		// triggers the nuke.
		golem.m_21153_(80);
		var zombie = target(world, golem, 0, 10);
		assertTrue(tickUntil(world, 300, () -> !all(world, PlasmaOrbEntity.class).isEmpty()));
		assertEquals(12, all(world, PlasmaOrbEntity.class).size(), "two fans of six");
		assertEquals(11, all(world, AnnihilationPortalEntity.class).size(), "the nuke's central portal and two rings of five");
		assertTrue(!zombie.m_6084_());
		// This is called after the zombie has died, so the orb measured is one already in the
		// world.
		assertEquals(8 * CataGolems.atk(golem) / LMProxyImpl.BOSS_ATTACK, firstHitAtSpawn(PlasmaOrbEntity.class), 1e-4, "the boss's 8 at the golem's attack");
	}

	@Test
	void largeBombIsThrownAtTheTargetAndSparesTheOwnerAndItsGolems() {
		var golem = withSkill(world, "obliterator", LMCompatRegistry.OBLITERATOR_LARGE_BOMB);
		// A foe that outlasts the ally's blows while the golem may cast again (below).
		var zombie = CataGolems.foe(world, 0, 12);
		golem.m_6710_(zombie);
		assertTrue(tickUntil(world, 300, () -> !all(world, AnnihilationBombEntity.class).isEmpty()));
		var bomb = all(world, AnnihilationBombEntity.class).get(0);
		assertEquals(6, golem.m_20270_(zombie), 0.5, "it blinked to 6 blocks of its target first");
		var toTarget = zombie.m_20182_().m_82546_(bomb.m_20182_());
		// The normalised bomb motion is dotted with the flat direction to the target; above 0.95
		// means within about 18 degrees of it.
		assertTrue(bomb.m_20184_().m_82541_().m_82526_(new Vec3(toTarget.f_82479_, 0, toTarget.f_82481_).m_82541_()) > 0.95, "thrown at it");
		// Within its burst, either side of the target: the owner and a golem of the same owner.
		world.player.m_6034_(1.5, 64, 11.5);
		var ally = MetalGolems.build(world, "iron", -2, 11);
		// CataGolems.still keeps the ally from moving out of the burst.
		CataGolems.still(ally);
		var hits = List.of(CataGolems.hits(zombie), CataGolems.hits(world.player), CataGolems.hits(ally));
		// The throw spreads (inaccuracy 6 at normal difficulty): about one in forty sails over the
		// target and bursts out of its reach, so it has three throws, one every 200 ticks.
		assertTrue(tickUntil(world, 600, () -> CataGolems.hitsBy(hits.get(0), AnnihilationBombEntity.class) > 0));
		// The zombie must take exactly one bomb hit, and the player and the ally none; the counts
		// are longs, hence 1L and 0L.
		assertEquals(List.of(1L, 0L, 0L), hits.stream().map(h -> CataGolems.hitsBy(h, AnnihilationBombEntity.class)).toList());
	}

	@Test
	void laserFiresABeamFlankedByBombs() {
		var golem = withSkill(world, "obliterator", LMCompatRegistry.OBLITERATOR_LASER);
		var zombie = target(world, golem, 0, 12);
		assertTrue(tickUntil(world, 300, () -> !all(world, AnnihilationBeamEntity.class).isEmpty()));
		// Sixteen small bombs flank the beam.
		assertEquals(16, all(world, SmallAnnihilationBombEntity.class).size());
		assertTrue(tickUntil(world, 5, () -> !zombie.m_6084_()));
	}

	@Test
	void stompSendsRingsOfFlameStrikes() {
		var golem = withSkill(world, "obliterator", LMCompatRegistry.OBLITERATOR_STOMP);
		var zombie = target(world, golem, 0, 10);
		assertTrue(tickUntil(world, 300, () -> !all(world, AnnihilationFlameStrike.class).isEmpty()));
		assertTrue(tickUntil(world, 40, () -> !zombie.m_6084_()));
		// Its target died in mid-series: the rings for a new one roll out toward it, not on along the old line.
		world.level.runTicks(60);
		// The new target is at (10, 0), off the line the earlier rings travelled along.
		var next = target(world, golem, 10, 0);
		// Health under 20 means the new zombie has been struck within 60 ticks.
		assertTrue(tickUntil(world, 60, () -> next.m_21223_() < 20));
	}
}
