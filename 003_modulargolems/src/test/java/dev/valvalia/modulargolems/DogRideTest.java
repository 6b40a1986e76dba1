package dev.valvalia.modulargolems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.valvalia.modulargolems.compat.materials.create.CreateCompatRegistry;
import dev.valvalia.modulargolems.compat.materials.create.modifier.BigRigChargeModifier;
import dev.valvalia.modulargolems.content.config.GolemMaterial;
import dev.valvalia.modulargolems.content.entity.dog.DogGolemEntity;
import dev.valvalia.modulargolems.content.entity.dog.DogSkillToServer;
import dev.valvalia.modulargolems.content.modifier.special.ChargeHelper;
import dev.valvalia.modulargolems.init.ModularGolems;
import dev.valvalia.modulargolems.init.registrate.GolemItems;
import dev.valvalia.modulargolems.init.registrate.GolemTypes;
import dev.valvalia.modulargolems.util.GolemCombatHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class DogRideTest {
	private final GolemWorld world = new GolemWorld();

	private DogGolemEntity dog(String material) {
		return world.build(GolemItems.HOLDER_DOG, List.of(GolemItems.DOG_BODY, GolemItems.DOG_HEAD, GolemItems.DOG_LEGS), material, 0, 0);
	}

	/** The owner rides the dog, on the server and on its client; returns the client's dog. */
	private DogGolemEntity ride(DogGolemEntity dog) {
		var client = world.joinClient(dog);
		world.player.m_20329_(dog);
		Minecraft.m_91087_().f_91074_.m_20329_(client);
		return client;
	}

	/** A tick of the server, then of the client. */
	private void tick() {
		world.level.tick();
		Minecraft.m_91087_().f_91073_.tick();
	}

	private void sprint(boolean down) {
		Minecraft.m_91087_().f_91066_.f_92091_.m_7249_(down);
		tick();
	}

	@Test
	void aDogRiddenByAGolemChargesOnItsOwnAndHitsAMobInItsWayOnceScaledByBothSizes() {
		var dog = dog("create:andesite_alloy");
		var rider = MetalGolems.build(world, "create:andesite_alloy", 3, 0);
		rider.m_20329_(dog);
		world.level.runTicks(BigRigChargeModifier.COOLDOWN);
		var target = world.zombie(0.5, 14);
		var inTheWay = world.zombie(0.5, 6);
		rider.m_6710_(target);
		dog.m_6710_(target);
		for (int t = 0; t < 40 && !dog.isMountCharging(); t++) world.level.tick();
		assertTrue(dog.isMountCharging());
		while (dog.isMountCharging()) world.level.tick();
		float damage = GolemCombatHelper.getAttackDamage(dog) * 2 * (float) dog.m_21133_(Attributes.f_22279_);
		assertEquals(inTheWay.m_21233_() - damage, inTheWay.m_21223_(), 1e-4, "one hit, scaled by the sizes of the dog and its rider");
	}

	@Test
	void aPlayerRidingTheDogChargesOnSprintButNotWhileItCoolsDownNorOffTheDog() {
		var dog = dog("create:andesite_alloy");
		world.level.runTicks(BigRigChargeModifier.COOLDOWN);
		ride(dog);
		sprint(true);
		assertTrue(dog.isMountCharging(), "the sprint's rising edge asks the server for the charge");
		while (dog.isMountCharging()) tick();
		sprint(false);
		sprint(true);
		assertFalse(dog.isMountCharging(), "refused while the charge cools down");
		world.level.runTicks(BigRigChargeModifier.COOLDOWN);
		world.player.m_8127_();
		ModularGolems.HANDLER.toServer(DogSkillToServer.of(new ChargeHelper.Instance(dog, CreateCompatRegistry.BIG_RIG_CHARGE.get(), 1)));
		assertFalse(dog.isMountCharging(), "refused for a player who rides no dog");
	}

	@Test
	void theActionBarCountsTheChargeCooldownDownThenSaysItIsReady() {
		var dog = dog("create:andesite_alloy");
		world.level.runTicks(BigRigChargeModifier.COOLDOWN);
		var client = ride(dog);
		sprint(true);
		List<String> lines = new ArrayList<>();
		for (int t = 0; t < BigRigChargeModifier.COOLDOWN + 5; t++) {
			tick();
			var line = Minecraft.m_91087_().f_91065_.overlayMessage();
			if (line != null && (lines.isEmpty() || !lines.get(lines.size() - 1).equals(line.getString()))) lines.add(line.getString());
		}
		assertEquals("Charge in 10 s", lines.get(0));
		assertEquals("Charge in 1 s", lines.get(lines.size() - 2));
		assertEquals("Charge ready", lines.get(lines.size() - 1));
		assertTrue(client.m_9236_().playedSounds().stream().anyMatch(s -> s.sound() == net.minecraft.sounds.SoundEvents.f_12619_), "a ping when it is ready");
	}

	@Test
	void theJumpKeyMakesTheDogLeapAndQuakeOnLanding() {
		var leap = new GolemSkillTest.QuakeModifier() {
			@Override
			public boolean useServerJump() {
				return true;
			}
		};
		GolemTypes.MODIFIERS.get().register(ModularGolems.loc("test_dog_leap"), leap);
		var dog = dog("iron");
		var client = ride(dog);
		var material = List.of(new GolemMaterial(ModularGolems.loc("test_dog_leap"), Items.f_42416_, Map.of(), Map.of(leap, 1)));
		dog.onCreate(material, world.player.m_20148_());
		client.onCreate(material, world.player.m_20148_());
		world.level.runTicks(100);
		Minecraft.m_91087_().f_91066_.f_92089_.m_7249_(true);
		boolean left = false;
		for (int t = 0; t < 60 && leap.quakes == 0; t++) {
			tick();
			left |= !dog.m_20096_();
		}
		assertTrue(left, "the dog leapt");
		assertEquals(1, leap.quakes, "and quaked once on landing");
	}
}
