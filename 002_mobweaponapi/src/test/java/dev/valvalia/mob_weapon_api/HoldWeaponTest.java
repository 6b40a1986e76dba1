/*
 * Checks the hold weapons through WeaponUseGoal: the raygun's charge and durability, and the
 * galena gauntlet sending one magnetic copy of the mob's offhand weapon. It also covers the
 * melee-reach rule and the ortholance's waves, lunge and trigger thresholds. Each test gets a
 * fresh WeaponTestWorld, so tick counts run from its start.
 */
package dev.valvalia.mob_weapon_api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.alexmodguy.alexscaves.server.entity.item.MagneticWeaponEntity;
import com.github.alexmodguy.alexscaves.server.entity.item.WaveEntity;
import com.github.alexmodguy.alexscaves.server.item.ACItemRegistry;

import dev.valvalia.mob_weapon_api.api.WeaponRegistry;
import dev.valvalia.mob_weapon_api.api.ai.MobWeaponUser;
import dev.valvalia.mob_weapon_api.api.simple.IHoldWeaponBehavior;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class HoldWeaponTest {
	private final WeaponTestWorld world = new WeaponTestWorld();

	@Test
	void raygunFiresOnlyWhileChargedAndCostsOneDurability() {
		var charged = world.wielder(new ItemStack(ACItemRegistry.RAYGUN.get()), 0, 10);
		var empty = new ItemStack(ACItemRegistry.RAYGUN.get());
		// Set to m_41776_ minus one, the drained state, so its wielder must never start use.
		empty.m_41721_(empty.m_41776_() - 1);
		var drained = world.wielder(empty, 30, -10);
		// At tick 19 the charged raygun is in use but unfired. Tick 20 ends the hold and costs one
		// durability.
		world.level.runTicks(19);
		assertTrue(charged.m_6117_());
		assertEquals(0, charged.m_21205_().m_41773_());
		world.level.tick();
		assertEquals(1, charged.m_21205_().m_41773_());
		// It keeps the raygun in use through its 30-tick wait, then fires again 20 ticks later.
		world.level.runTicks(30);
		assertTrue(charged.m_6117_());
		assertEquals(1, charged.m_21205_().m_41773_());
		// Worked timing: the first shot comes at tick 20, the 30-tick wait ends at tick 50, and
		// another 20-tick hold fires at tick 70.
		world.level.runTicks(20);
		assertEquals(2, charged.m_21205_().m_41773_());
		assertFalse(drained.m_6117_());
		assertEquals(empty.m_41776_() - 1, drained.m_21205_().m_41773_());
	}

	@Test
	void gauntletSendsOneMagneticWeaponThatStrikesAtTheCostOfTheRealOne() {
		var mob = world.wielder(new ItemStack(ACItemRegistry.GALENA_GAUNTLET.get()), 0, 8);
		var sword = new ItemStack(Items.f_42383_);
		mob.m_21008_(InteractionHand.OFF_HAND, sword);
		var target = mob.m_5448_();
		// Ticks until the target is struck, at most 80, and checks on every tick that no more than
		// one magnetic weapon is out.
		for (int i = 0; i < 80 && target.m_21223_() == target.m_21233_(); i++) {
			world.level.tick();
			assertTrue(world.count(MagneticWeaponEntity.class) <= 1);
		}
		assertEquals(1, world.count(MagneticWeaponEntity.class));
		assertTrue(target.m_21223_() < target.m_21233_());
		// hurtEnemy wore the flown copy; the sword the mob carries lost one durability.
		assertEquals(1, sword.m_41773_());
		// With no target the weapon flies home and is gone.
		mob.m_6710_(null);
		world.level.runTicks(60);
		assertEquals(0, world.count(MagneticWeaponEntity.class));
	}

	@Test
	void gauntletWithoutAMagneticWeaponDoesNothing() {
		var mob = world.wielder(new ItemStack(ACItemRegistry.GALENA_GAUNTLET.get()), 0, 8);
		// The offhand is empty and slot 0 holds only Items.f_42740_. The test expects neither to
		// yield a magnetic weapon.
		mob.inventory.setStackInSlot(0, new ItemStack(Items.f_42740_));
		world.level.runTicks(40);
		assertFalse(mob.m_6117_());
		assertEquals(0, world.count(MagneticWeaponEntity.class));
	}

	@Test
	void targetInMeleeReachIsLeftToMeleeUnlessTheWeaponCannotMelee() {
		// Both targets start within melee reach. The raygun can melee, so its goal stands down;
		// the gauntlet cannot, so it still fires.
		var raygun = world.wielder(new ItemStack(ACItemRegistry.RAYGUN.get()), 0, 1);
		var gauntlet = world.wielder(new ItemStack(ACItemRegistry.GALENA_GAUNTLET.get()), 20, 1);
		gauntlet.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42383_));
		world.level.runTicks(5);
		assertFalse(raygun.m_6117_());
		assertTrue(raygun.m_5448_().m_21223_() < raygun.m_5448_().m_21233_(), "it melees instead");
		assertTrue(gauntlet.m_6117_());
	}

	@Test
	void ortholanceLungesAndMakesWavesFromTenTicksHeld() {
		var mob = world.wielder(new ItemStack(ACItemRegistry.ORTHOLANCE.get()), 0, 10);
		world.level.runTicks(59);
		assertEquals(0, world.count(WaveEntity.class));
		world.level.tick();
		// Held 60 ticks: 12 pairs of waves, one durability, and a lunge toward the target.
		assertEquals(24, world.count(WaveEntity.class));
		assertEquals(1, mob.m_21205_().m_41773_());
		assertTrue(mob.m_20184_().f_82481_ > 1.0);

		var lance = (IHoldWeaponBehavior) WeaponRegistry.get(mob.m_21205_());
		var user = new MobWeaponUser(mob);
		// The wave count is taken after 40 more ticks, and the direct calls below are measured
		// against it.
		world.level.runTicks(40);
		long waves = world.count(WaveEntity.class);
		// Wave pairs follow held divided by 5: 60 ticks gives 12 pairs and 10 gives 2. At 9 and at
		// 0 no waves are made, yet 20 is still returned.
		assertEquals(20, lance.trigger(user, mob.m_21205_(), mob.m_5448_(), 9));
		assertEquals(waves, world.count(WaveEntity.class));
		lance.trigger(user, mob.m_21205_(), mob.m_5448_(), 10);
		assertEquals(waves + 4, world.count(WaveEntity.class));
		assertEquals(20, lance.trigger(user, mob.m_21205_(), mob.m_5448_(), 0));
	}
}
