/*
 * Checks each Cloud golem skill from the Legendary Monsters compat. `LMGolems.withSkill` builds a
 * cloud golem carrying only the skill under test and keeps it still. `target` places a still
 * zombie and makes it the golem's target. The test then ticks with `tickUntil` inside a bounded
 * window until the skill's entities appear or the zombie loses health. Skills of the final form
 * need the golem's health set to 100 of its 200 first. Damage is checked against the golem's
 * attack of 14, and two tests also receive entities on a client to check drawing and particles.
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
import dev.valvalia.modulargolems.compat.materials.legendarymonsters.cloud.CloudLaserEntity;

import java.util.List;
import java.util.Set;

import net.miauczel.legendary_monsters.Particle.ModParticles;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.CloudEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.ElectricityEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.LightningBoltEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.Tornado;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** The Cloud golem's skills: a golem of cloud parts, beside a zombie, ticked until the skill fires. */
class LMCloudSkillTest {
	/**
	 * Each test method gets its own instance and so its own world.
	 */
	private final GolemWorld world = new GolemWorld();

	@Test
	void cloudPartsGiveTheCloudSkills() {
		var golem = LMGolems.build(world, "cloud", 0, 0);
		// The modifier keys must match this set exactly: a missing or extra skill fails the test.
		assertEquals(Set.of(LMCompatRegistry.CLOUD_BLOCK.get(), LMCompatRegistry.CLOUD_CHARGE.get(), LMCompatRegistry.CLOUD_DROP.get(),
				LMCompatRegistry.CYCLONE.get(), LMCompatRegistry.FIERCE_WAVE_STOMP.get(), LMCompatRegistry.LINE_CLOUD.get(),
				LMCompatRegistry.SKY_LASER.get(), LMCompatRegistry.SKYFALL_SMASH.get(), LMCompatRegistry.THUNDER.get()), golem.getModifiers().keySet());
		assertEquals(200, golem.m_21233_());
	}

	@Test
	void cloudBlockCapsHitsAndWithTheChestplateCancelsThemAndAnswersWithWaves() {
		var golem = withSkill(world, "cloud", LMCompatRegistry.CLOUD_BLOCK);
		var zombie = world.zombie(0, 3);
		golem.m_6469_(golem.m_269291_().m_269333_(zombie), 10);
		// The hit of 10 is capped at 4, so 200 − 4 = 196.
		assertEquals(196, golem.m_21223_(), 1e-4, "a hit in the block window deals at most 4");
		// The second golem goes into the same world, and the same zombie strikes it.
		var worn = withSkill(world, "cloud", LMCompatRegistry.CLOUD_BLOCK);
		worn.m_8061_(EquipmentSlot.CHEST, new ItemStack(LMCompatRegistry.CLOUD_CHESTPLATE.get()));
		// `m_6469_` must return false and leave the health at the full 200.
		assertTrue(!worn.m_6469_(worn.m_269291_().m_269333_(zombie), 10));
		assertEquals(200, worn.m_21223_());
		// 41 ticks take the clock past the end of the block window, when the 12 waves are sent.
		world.level.runTicks(41);
		assertEquals(12, all(world, ElectricityEntity.class).size(), "12 waves when the window ends");
	}

	@Test
	void cloudChargeDashesThroughItsTarget() {
		var golem = withSkill(world, "cloud", LMCompatRegistry.CLOUD_CHARGE);
		// Its cooldown counts from game time 0; then it may walk again.
		world.level.runTicks(220);
		golem.reassess();
		// The target is created only after the reassessment, 8 blocks down z.
		var zombie = target(world, golem, 0, 8);
		assertTrue(tickUntil(world, 20, () -> zombie.m_21223_() < 20));
		// A zombie has 20 health; 22 alone is more than that, so one hit kills it.
		assertTrue(!zombie.m_6084_(), "22 and 3% of its health, more than a zombie has");
		// The golem started at z 0; ending past 4 means it travelled more than halfway to the
		// zombie at z 8.
		assertTrue(golem.m_20189_() > 4, "it dashed on toward the target");
	}

	@Test
	void cloudDropRainsCloudsThatStrikeAroundTheGolem() {
		var golem = withSkill(world, "cloud", LMCompatRegistry.CLOUD_DROP);
		var zombie = target(world, golem, 0, 5);
		// Up to 300 ticks for the first cloud, then up to 40 more for one to hurt the zombie.
		assertTrue(tickUntil(world, 300, () -> !all(world, CloudEntity.class).isEmpty()));
		assertTrue(tickUntil(world, 40, () -> zombie.m_21223_() < 20));
		// 20 − 16 = 4 health lost from the one cloud strike.
		assertEquals(16, zombie.m_21223_(), 1e-4, "a cloud strikes for 35% of the attack of 14");
	}

	@Test
	void cycloneSendsATornadoAtEachTarget() {
		var golem = withSkill(world, "cloud", LMCompatRegistry.CYCLONE);
		var zombie = target(world, golem, 0, 10);
		// A second still zombie at (-8, 8) is not set as the target; it must still be hit by its
		// own tornado.
		var other = world.zombie(-8, 8);
		LMGolems.still(other);
		assertTrue(tickUntil(world, 300, () -> zombie.m_21223_() < 20 && other.m_21223_() < 20));
		assertEquals(2, all(world, Tornado.class).size());
		// 20 − 14 × 0.8 = 20 − 11.2 = 8.8 health left.
		assertEquals(20 - 14 * 0.8F, zombie.m_21223_(), 1e-4);
	}

	@Test
	void fierceWaveStompThrowsTwoFansOfWavesInTheFinalForm() {
		var golem = withSkill(world, "cloud", LMCompatRegistry.FIERCE_WAVE_STOMP);
		var zombie = target(world, golem, 0, 6);
		world.level.runTicks(250);
		// The full 200 health is above 65%, so after 250 ticks no wave may exist yet.
		assertTrue(all(world, ElectricityEntity.class).isEmpty(), "not above 65% health");
		// 100 of 200 is 50%, below the 130 that 65% would be.
		golem.m_21153_(100);
		assertTrue(tickUntil(world, 250, () -> zombie.m_21223_() < 20));
		assertEquals(13, zombie.m_21223_(), 1e-4, "a wave deals 7");
		// 7 + 9 = 16 waves, so both fans must be present.
		assertTrue(tickUntil(world, 20, () -> all(world, ElectricityEntity.class).size() == 16), "7 waves, then 9");
	}

	@Test
	void withTheChestplateNoTwoWavesChaseOneTarget() {
		var golem = withSkill(world, "cloud", LMCompatRegistry.FIERCE_WAVE_STOMP);
		golem.m_8061_(EquipmentSlot.CHEST, new ItemStack(LMCompatRegistry.CLOUD_CHESTPLATE.get()));
		// Health is dropped to 100 before the target exists.
		golem.m_21153_(100);
		var zombie = target(world, golem, 0, 6);
		var other = world.zombie(-6, 6);
		LMGolems.still(other);
		assertTrue(tickUntil(world, 250, () -> !all(world, ElectricityEntity.class).isEmpty()));
		// Three extra ticks after the first waves appear give them time to pick their targets.
		world.level.runTicks(3);
		// The rest of the waves find no free target and keep their course.
		for (var chased : List.of(zombie, other))
			assertEquals(1, all(world, ElectricityEntity.class).stream().map(Entity::getPersistentData)
					.filter(tag -> tag.m_128403_("LMArmorTrackTarget") && tag.m_128342_("LMArmorTrackTarget").equals(chased.m_20148_())).count());
	}

	@Test
	void lineCloudStrikesAlongTheLineToTheTarget() {
		var golem = withSkill(world, "cloud", LMCompatRegistry.LINE_CLOUD);
		var zombie = target(world, golem, 0, 6);
		assertTrue(tickUntil(world, 300, () -> zombie.m_21223_() < 20));
		// 14 / 2 = 7 damage, leaving 13.
		assertEquals(13, zombie.m_21223_(), 1e-4, "half the attack of 14");
	}

	@Test
	void skyLaserBurnsWhatTheGolemLooksAt() {
		var golem = withSkill(world, "cloud", LMCompatRegistry.SKY_LASER);
		// Health 100 out of 200, set before the target is placed.
		golem.m_21153_(100);
		var zombie = target(world, golem, 0, 10);
		assertTrue(tickUntil(world, 250, () -> !all(world, CloudLaserEntity.class).isEmpty()));
		assertTrue(tickUntil(world, 30, () -> zombie.m_21223_() < 20));
		// 1.5 × 14 = 21, more than a zombie's 20.
		assertTrue(!zombie.m_6084_(), "1.5 times the attack of 14");
	}

	@Test
	void theSkyLaserReceivedByAClientIsDrawnAndShowsItsParticles() {
		var golem = withSkill(world, "cloud", LMCompatRegistry.SKY_LASER);
		golem.m_21153_(100);
		target(world, golem, 0, 10);
		assertTrue(tickUntil(world, 250, () -> !all(world, CloudLaserEntity.class).isEmpty()));
		// The client copy of the golem is not kept; the laser is received into the same client
		// level through the singleton.
		world.joinClient(golem);
		var client = (ClientLevel) Minecraft.m_91087_().f_91073_;
		var laser = client.receive(all(world, CloudLaserEntity.class).get(0));
		// The laser is rendered once on the client before its ticks run.
		Minecraft.m_91087_().m_91290_().m_114382_(laser).m_7392_(laser, 0, 0, new PoseStack(), new MultiBufferSource.BufferSource(), 15728880);
		// Its particles start once it has charged for 20 ticks.
		for (int t = 0; t < 21; t++) client.tick();
		assertTrue(client.shownParticles().stream().anyMatch(p -> p.type() == ModParticles.BEAM.get()));
	}

	@Test
	void skyfallSmashLandsAndHurtsAround() {
		var golem = withSkill(world, "cloud", LMCompatRegistry.SKYFALL_SMASH);
		var zombie = target(world, golem, 0, 10);
		// Another stands where the golem comes down.
		var underfoot = world.zombie(0.2, 6.6);
		LMGolems.still(underfoot);
		assertTrue(tickUntil(world, 300, () -> zombie.m_21223_() < 20));
		// The target is at z 10 and the golem started at z 0, so a distance under 6.5 means the
		// golem moved toward it.
		assertTrue(golem.m_20270_(zombie) < 6.5);
		// The message bounds this zombie's `m_20184_().m_165924_()` below 2.5.
		assertTrue(underfoot.m_20184_().m_165924_() < 2.5, "pushed away no harder than 2 a tick");
	}

	@Test
	void thunderCallsRowsOfLightningInTheFinalForm() {
		var golem = withSkill(world, "cloud", LMCompatRegistry.THUNDER);
		golem.m_21153_(100);
		var zombie = target(world, golem, 0, 10);
		assertTrue(tickUntil(world, 250, () -> !all(world, LightningBoltEntity.class).isEmpty()));
		// Read right after the first bolt is seen, so all 16 bolts of the first wave are counted.
		assertEquals(16, all(world, LightningBoltEntity.class).size(), "one row of 16 in the first wave");
		assertTrue(tickUntil(world, 30, () -> zombie.m_21223_() < 20));
		// 7 × 14 = 98 is computed as an int before the float division, so 98 / 6 ≈ 16.33 and about
		// 3.67 health is left.
		assertEquals(20 - 7 * 14 / 6F, zombie.m_21223_(), 1e-4, "the boss's 7 at attack 14");
	}
}
