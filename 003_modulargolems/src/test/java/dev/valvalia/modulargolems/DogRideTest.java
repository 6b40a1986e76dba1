/*
 * Drives dog golems through a server level and a joined client, ticking both in step, to check
 * riding. It covers who may mount, steering by where the rider looks, and charges made by a golem
 * rider or by a player's sprint key. It also covers the cooldown shown on the action bar and a
 * leap on the jump key. Keys are set in the client's options and take effect through ticking, so
 * each key change is followed by a paired tick.
 */
package dev.valvalia.modulargolems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.valvalia.modulargolems.compat.materials.create.CreateCompatRegistry;
import dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers.NetheriteMonstrosityEarthquakeModifier;
import dev.valvalia.modulargolems.compat.materials.create.modifier.BigRigChargeModifier;
import dev.valvalia.modulargolems.content.entity.dog.DogGolemEntity;
import dev.valvalia.modulargolems.content.entity.dog.DogSkillToServer;
import dev.valvalia.modulargolems.content.modifier.special.ChargeHelper;
import dev.valvalia.modulargolems.init.ModularGolems;
import dev.valvalia.modulargolems.init.registrate.GolemItems;
import dev.valvalia.modulargolems.util.GolemCombatHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class DogRideTest {
	private final GolemWorld world = new GolemWorld();

	private DogGolemEntity dog(String material) {
		// Builds a dog at the origin from a body, head and legs all of the one material.
		return world.build(GolemItems.HOLDER_DOG, List.of(GolemItems.DOG_BODY, GolemItems.DOG_HEAD, GolemItems.DOG_LEGS), material, 0, 0);
	}

	/** The owner joins with a client and gets on the dog with a plain right click; returns the client's dog. */
	private DogGolemEntity ride(DogGolemEntity dog) {
		var client = world.joinClient(dog);
		// The server-side player interacts with the dog, and then one paired tick lets the client
		// see the mount.
		world.player.m_36157_(dog, InteractionHand.MAIN_HAND);
		tick();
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
	void theOwnersRightClickPutsThemOnTheirDogWhichWalksTheWayTheyLook() {
		var dog = dog("iron");
		world.player("stranger").m_36157_(dog, InteractionHand.MAIN_HAND);
		assertTrue(dog.m_20197_().isEmpty(), "a stranger's click");
		var client = ride(dog);
		var rider = Minecraft.m_91087_().f_91074_;
		assertEquals(rider, client.m_6688_(), "the owner's client sees them on the dog");
		rider.m_146922_(90);
		rider.f_20902_ = 1;
		double x = dog.m_20185_(), z = dog.m_20189_();
		for (int t = 0; t < 10; t++) tick();
		assertTrue(dog.m_20185_() < x - 2, "forward, the way the rider looks");
		assertEquals(z, dog.m_20189_(), 1e-6);
		// One more server tick brings the rider's position level with the dog's.
		world.level.tick();
		assertEquals(dog.m_20185_(), world.player.m_20185_(), "the rider sits on it");
	}

	/** A dog of Create's material that a golem of it rides, both past their charges' first cooldown. */
	private DogGolemEntity riddenByAGolem() {
		var dog = dog("create:andesite_alloy");
		// The golem is built 3 blocks to the side and then mounts the dog, so both charges wait
		// out the same cooldown run that follows.
		MetalGolems.build(world, "create:andesite_alloy", 3, 0).m_20329_(dog);
		world.level.runTicks(BigRigChargeModifier.COOLDOWN);
		return dog;
	}

	/** Sets the dog and its rider on a zombie 14 blocks on, and ticks until the dog has charged. */
	private void chargeOnce(DogGolemEntity dog) {
		var target = world.zombie(0.5, 14);
		// The target is set on the dog's golem controller as well as on the dog itself.
		dog.getGolemController().m_6710_(target);
		dog.m_6710_(target);
		// Waits up to 40 ticks for the charge to begin, then ticks it through to its end.
		for (int t = 0; t < 40 && !dog.isMountCharging(); t++) world.level.tick();
		assertTrue(dog.isMountCharging());
		while (dog.isMountCharging()) world.level.tick();
	}

	@Test
	void aDogRiddenByAGolemChargesOnItsOwnAndHitsAMobInItsWayOnceScaledByBothSizes() {
		var dog = riddenByAGolem();
		var inTheWay = world.zombie(0.5, 6);
		chargeOnce(dog);
		// The expected hit is the dog's attack × 2 × its f_22279_ value, and the zombie 6 blocks
		// out must lose that amount exactly once.
		float damage = GolemCombatHelper.getAttackDamage(dog) * 2 * (float) dog.m_21133_(Attributes.f_22279_);
		assertEquals(inTheWay.m_21233_() - damage, inTheWay.m_21223_(), 1e-4, "one hit, scaled by the sizes of the dog and its rider");
	}

	@Test
	void aGolemRiddenChargeStoppedByAWallLeavesTheOtherChargeReadyForItsTurn() {
		var dog = riddenByAGolem();
		// A wall across x −3..3, from y 64 to 66, 2 blocks out, stops the first charge early.
		world.level.fillBlocks(new BlockPos(-3, 64, 2), new BlockPos(3, 66, 2), Blocks.f_50069_.m_49966_());
		chargeOnce(dog);
		// The rider's and the dog's charges: the one not used starts once 20 ticks have passed since the first.
		for (int t = 0; t < 25 && !dog.isMountCharging(); t++) world.level.tick();
		assertTrue(dog.isMountCharging());
	}

	@Test
	void aPlayerRidingTheDogChargesOnSprintTheWayTheyLookButNotWhileItCoolsDownNorOffTheDog() {
		var dog = dog("create:andesite_alloy");
		world.level.runTicks(BigRigChargeModifier.COOLDOWN);
		ride(dog);
		Minecraft.m_91087_().f_91074_.m_146922_(90);
		tick();
		double x = dog.m_20185_(), z = dog.m_20189_();
		sprint(true);
		assertTrue(dog.isMountCharging(), "the sprint's rising edge asks the server for the charge");
		for (int t = 0; t < 5; t++) tick();
		assertTrue(dog.m_20185_() < x - 2, "the way the rider looks");
		assertEquals(z, dog.m_20189_(), 1e-6);
		while (dog.isMountCharging()) tick();
		// Releasing and then pressing again makes a fresh rising edge while the cooldown is still
		// running.
		sprint(false);
		sprint(true);
		assertFalse(dog.isMountCharging(), "refused while the charge cools down");
		world.level.runTicks(BigRigChargeModifier.COOLDOWN);
		world.player.m_8127_();
		// After dismounting, sends the charge request straight to the server handler, without the
		// key, to check the server's own refusal.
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
		// Keeps each new overlay text once by skipping repeats of the last one, so a line held
		// over many ticks appears once. COOLDOWN + 5 ticks reach past the ready line.
		for (int t = 0; t < BigRigChargeModifier.COOLDOWN + 5; t++) {
			tick();
			var line = Minecraft.m_91087_().f_91065_.overlayMessage();
			if (line != null && (lines.isEmpty() || !lines.get(lines.size() - 1).equals(line.getString()))) lines.add(line.getString());
		}
		assertEquals("Charge in 10 s", lines.get(0));
		assertEquals("Charge in 1 s", lines.get(lines.size() - 2));
		assertEquals("Charge ready", lines.get(lines.size() - 1));
		// The ping is looked for among the sounds recorded on the client's level.
		assertTrue(client.m_9236_().playedSounds().stream().anyMatch(s -> s.sound() == net.minecraft.sounds.SoundEvents.f_12619_), "a ping when it is ready");
	}

	@Test
	void aRiddenDogLeapsOnlyAtTheJumpKeyAndQuakesOnLanding() {
		var dog = dog("cataclysm:monstrosity");
		var foe = CataGolems.foe(world, 0.5, 6.5);
		var hits = CataGolems.hits(foe);
		ride(dog);
		// Ticks through the earthquake skill's cooldown with the foe 6.5 blocks out, to show the
		// dog does not leap on its own.
		for (int t = 0; t < NetheriteMonstrosityEarthquakeModifier.COOLDOWN; t++) tick();
		assertEquals(0, dog.getJumpCd(), "no leap of its own at the foe in range");
		Minecraft.m_91087_().f_91066_.f_92089_.m_7249_(true);
		boolean left = false;
		for (int t = 0; t < 60 && hits.isEmpty(); t++) {
			tick();
			// left records whether m_20096_ was false on any tick before the first hit.
			left |= !dog.m_20096_();
		}
		assertTrue(left, "the dog leapt");
		assertEquals(2 * CataGolems.atk(dog), hits.get(0).amount(), "and quaked on landing");
	}
}
