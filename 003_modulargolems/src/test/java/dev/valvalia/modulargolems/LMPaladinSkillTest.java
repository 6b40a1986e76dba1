/*
 * Checks each Paladin golem skill. withSkill builds a golem of paladin parts with one skill, and
 * tough places a zombie of 200 health as its target. The tests then tick until the skill's
 * entities, effects or sounds appear, and check exact damage against the boss's figures at attack
 * 18. For the soul trident, thrown drives a full throw at a chosen form appearance, and drawnWith
 * tells which texture its renderer drew.
 */
package dev.valvalia.modulargolems;

import static dev.valvalia.modulargolems.LMGolems.all;
import static dev.valvalia.modulargolems.LMGolems.target;
import static dev.valvalia.modulargolems.LMGolems.tickUntil;
import static dev.valvalia.modulargolems.LMGolems.withSkill;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.valvalia.modulargolems.compat.materials.legendarymonsters.LMCompatRegistry;
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.paladin.PaladinRollSlashAttackGoal;
import dev.valvalia.modulargolems.content.entity.common.GolemFormAppearance;

import net.miauczel.legendary_monsters.Particle.ModParticles;
import net.miauczel.legendary_monsters.effect.ModEffects;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity.SoulBladeEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity.SoulShieldEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.SoulPillarEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.SoulPillarExplosionEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.SoulStrike;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.SoulTridentEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.ThrownPhantomDaggerEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

/** The Paladin golem's skills: a golem of paladin parts, beside a zombie, ticked until the skill fires. */
class LMPaladinSkillTest {
	private final GolemWorld world = new GolemWorld();

	/** A zombie of 200 health, the golem's target. */
	private LivingEntity tough(LivingEntity golem, double x, double z) {
		// The maximum is raised before the health is set, so that the 200 is not held under the
		// zombie's old maximum.
		var zombie = target(world, golem, x, z);
		zombie.m_21051_(Attributes.f_22276_).m_22100_(200);
		zombie.m_21153_(200);
		return zombie;
	}

	@Test
	void rollSlashRollsThroughTheTargetRaisingPillarsAndSlashes() {
		var golem = withSkill(world, "paladin", LMCompatRegistry.PALADIN_ROLL_SLASH);
		// Two hundred ticks pass before reassess, and the target is only placed after it.
		world.level.runTicks(200);
		golem.reassess();
		var zombie = tough(golem, 0, 8);
		assertTrue(tickUntil(world, 5, () -> PaladinRollSlashAttackGoal.isCharging(golem)));
		// A hit of 10 from a second zombie while rolling costs 2: 250 - 2 = 248.
		golem.m_6469_(golem.m_269291_().m_269333_(world.zombie(5, 5)), 10);
		assertEquals(248, golem.m_21223_(), 1e-4, "a fifth of a hit while rolling");
		assertTrue(tickUntil(world, 30, () -> zombie.m_21124_(ModEffects.SOUL_FRACTURE.get()) != null), "the slash fractures its soul");
		assertTrue(all(world, SoulPillarEntity.class).size() >= 3, "three pillars every 3 ticks");
		// Three hits of 17 bring at least 51 damage, so health must be 149 or less.
		assertTrue(zombie.m_21223_() <= 200 - 17 * 3, "the boss's 17 at attack 18");
	}

	@Test
	void soulBladeLeapLandsWithBladesAndShields() {
		var golem = withSkill(world, "paladin", LMCompatRegistry.PALADIN_SOUL_BLADE_LEAP);
		var zombie = tough(golem, 0, 10);
		assertTrue(tickUntil(world, 300, () -> !all(world, SoulShieldEntity.class).isEmpty()));
		// 96 blades, from 12 lines of 8.
		assertEquals(96, all(world, SoulBladeEntity.class).size(), "12 lines of 8");
		assertEquals(16, all(world, SoulShieldEntity.class).size());
		assertTrue(tickUntil(world, 20, () -> zombie.m_21223_() < 200));
	}

	@Test
	void soulBladeFracturesWhatTheGolemHits() {
		var golem = withSkill(world, "paladin", LMCompatRegistry.PALADIN_SOUL_BLADE);
		// Here reassess runs before any ticks, unlike the roll slash test.
		golem.reassess();
		var zombie = tough(golem, 0, 4);
		assertTrue(tickUntil(world, 100, () -> zombie.m_21223_() < 200));
		// An amplifier of 0 is the effect's first level.
		assertEquals(0, zombie.m_21124_(ModEffects.SOUL_FRACTURE.get()).m_19564_(), "one stack at level 1");
	}

	@Test
	void soulBlastSendsARingOfSoulStrikes() {
		var golem = withSkill(world, "paladin", LMCompatRegistry.PALADIN_SOUL_BLAST);
		var zombie = tough(golem, 0, 5);
		assertTrue(tickUntil(world, 300, () -> zombie.m_21223_() < 200));
		assertEquals(15, all(world, SoulStrike.class).size());
		// Exactly 200 - 36 = 164 is left.
		assertEquals(200 - 12 * 3, zombie.m_21223_(), 1e-4, "the boss's 12 at attack 18");
	}

	@Test
	void soulBlastWaveRaisesArcsOfPillarsTowardTheTarget() {
		var golem = withSkill(world, "paladin", LMCompatRegistry.PALADIN_SOUL_BLAST_WAVE);
		var zombie = tough(golem, 0, 6);
		assertTrue(tickUntil(world, 300, () -> zombie.m_21223_() < 200));
		// Exactly 200 - 24 = 176 is left.
		assertEquals(200 - 8 * 3, zombie.m_21223_(), 1e-4, "the boss's 8 at attack 18");
	}

	@Test
	void soulDaggerThrowsThreeDaggers() {
		var golem = withSkill(world, "paladin", LMCompatRegistry.PALADIN_SOUL_DAGGER);
		var zombie = tough(golem, 0, 10);
		assertTrue(tickUntil(world, 300, () -> !all(world, ThrownPhantomDaggerEntity.class).isEmpty()));
		assertEquals(3, all(world, ThrownPhantomDaggerEntity.class).size());
		assertTrue(tickUntil(world, 30, () -> zombie.m_21223_() < 200));
		// Exactly 200 - 18 = 182 is left, once the three daggers have struck.
		assertEquals(200 - 6 * 3, zombie.m_21223_(), 1e-4, "the boss's 6 at attack 18");
	}

	@Test
	void soulShieldBlocksThenCountersAndThrowsADaggerVolley() {
		var golem = withSkill(world, "paladin", LMCompatRegistry.PALADIN_SOUL_SHIELD);
		var zombie = tough(golem, 0, 3);
		// The call returns false and health stays at 250, which shows the hit was cancelled.
		assertTrue(!golem.m_6469_(golem.m_269291_().m_269333_(zombie), 10), "blocked");
		assertEquals(250, golem.m_21223_());
		assertTrue(tickUntil(world, 50, () -> zombie.m_21124_(ModEffects.STUN.get()) != null), "the counter when the block ends stuns");
		// Six daggers must be in the world within 5 ticks of the stun.
		assertTrue(tickUntil(world, 5, () -> all(world, ThrownPhantomDaggerEntity.class).size() == 6));
		world.level.runTicks(40);
		// After 40 more ticks the golem must still be at 250, so none of its own daggers hurt it.
		assertEquals(250, golem.m_21223_(), "its own daggers spare it");
	}

	@Test
	void soulTridentComesBackSoonerAtHigherLevels() {
		// The trailing 3 builds the golem at skill level 3.
		var golem = withSkill(world, "paladin", LMCompatRegistry.PALADIN_SOUL_TRIDENT, 3);
		// Health 100 is under the 65% of 250 (162.5) that the trident requires.
		golem.m_21153_(100);
		tough(golem, 0, 10);
		assertTrue(tickUntil(world, 250, () -> throwsHeard() == 1));
		// The second throw must be heard within 100 ticks of the first, since a quarter of 200 is
		// 50.
		assertTrue(tickUntil(world, 100, () -> throwsHeard() == 2), "a quarter of 200 ticks at level 3");
	}

	private long throwsHeard() {
		// Every play of SoundEvents.f_11821_ is counted as one throw.
		return world.level.playedSounds().stream().filter(s -> s.sound() == SoundEvents.f_11821_).count();
	}

	/** The golem's trident, thrown once it is in its final form, with the given look. */
	private SoulTridentEntity thrown(int look) {
		var golem = withSkill(world, "paladin", LMCompatRegistry.PALADIN_SOUL_TRIDENT);
		// The appearance is set before any ticks run, so every throw uses it.
		golem.setFormAppearance(look);
		tough(golem, 0, 10);
		world.level.runTicks(250);
		// 250 ticks at full health, 250 of 250, must bring no trident.
		assertTrue(all(world, SoulTridentEntity.class).isEmpty(), "not above 65% health");
		// Dropping to 100 of 250 (40%) allows the throw.
		golem.m_21153_(100);
		assertTrue(tickUntil(world, 250, () -> !all(world, SoulTridentEntity.class).isEmpty()));
		var trident = all(world, SoulTridentEntity.class).get(0);
		assertTrue(tickUntil(world, 40, () -> !all(world, SoulPillarExplosionEntity.class).isEmpty()), "it bursts where it lands");
		// Four bursts appear where the trident lands.
		assertEquals(4, all(world, SoulPillarExplosionEntity.class).size());
		return trident;
	}

	/** Whether the trident is drawn, through its registered renderer, with the texture. */
	private static boolean drawnWith(SoulTridentEntity trident, String texture) {
		var buffers = new MultiBufferSource.BufferSource();
		// Renders the trident once through the renderer registered for it, into a fresh
		// BufferSource.
		Minecraft.m_91087_().m_91290_().m_114382_(trident).m_7392_(trident, 0, 0, new PoseStack(), buffers, 15728880);
		// The texture counts as drawn only if some vertices went to the render type made from it.
		return !buffers.vertices(RenderType.m_110458_(new ResourceLocation("legendary_monsters", texture))).isEmpty();
	}

	@Test
	void soulTridentIsThrownInTheFinalFormAndBurstsRed() {
		var trident = thrown(GolemFormAppearance.AUTO);
		// In the AUTO look every burst must be red.
		assertTrue(all(world, SoulPillarExplosionEntity.class).stream().allMatch(SoulPillarExplosionEntity::isRed));
		assertTrue(drawnWith(trident, "textures/entity/soul_trident.png"), "the renderer's own");
	}

	@Test
	void theSoulTridentOfAGolemShowingItsNormalLookIsDrawnAndBurstsNormally() {
		var trident = thrown(GolemFormAppearance.NORMAL);
		// In the NORMAL look no burst is red, and the normal explosion particle is shown.
		assertTrue(all(world, SoulPillarExplosionEntity.class).stream().noneMatch(SoulPillarExplosionEntity::isRed));
		assertTrue(world.level.shownParticles().stream().anyMatch(p -> p.type() == ModParticles.SOUL_EXPLOSION.get()));
		assertTrue(drawnWith(trident, "textures/entity/posessed_paladin/layer/possessed_paladin_trident_layer.png"));
	}
}
