/*
 * Checks the instant weapons: the shot gum reloading from the mob's inventory and firing gumballs,
 * and its empty click with no ammo. It also checks the sea staff's bolts arcing toward the target,
 * and the candy cane hook, whose zero range leaves only melee. Wielders fight through
 * WeaponUseGoal, and some tests also call a behaviour directly through MobWeaponUser.
 */
package dev.valvalia.mob_weapon_api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.alexmodguy.alexscaves.server.enchantment.ACEnchantmentRegistry;
import com.github.alexmodguy.alexscaves.server.entity.item.GumballEntity;
import com.github.alexmodguy.alexscaves.server.entity.item.WaterBoltEntity;
import com.github.alexmodguy.alexscaves.server.item.ACItemRegistry;
import com.github.alexmodguy.alexscaves.server.item.ShotGumItem;
import com.github.alexmodguy.alexscaves.server.misc.ACSoundRegistry;

import dev.valvalia.mob_weapon_api.api.WeaponRegistry;
import dev.valvalia.mob_weapon_api.api.ai.MobWeaponUser;
import dev.valvalia.mob_weapon_api.api.simple.IInstantWeaponBehavior;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class InstantWeaponTest {
	private final WeaponTestWorld world = new WeaponTestWorld();

	@Test
	void shotGumReloadsFourFromTheInventoryAndFiresTwoGumballsOrOneExplosive() {
		var mob = world.wielder(new ItemStack(ACItemRegistry.SHOT_GUM.get()), 0, 10);
		// Gumballs sit in slot 2 rather than the first slot, so the reload has to search the
		// inventory.
		mob.inventory.setStackInSlot(2, new ItemStack(ACItemRegistry.GUMBALL.get(), 5));
		var explosive = new ItemStack(ACItemRegistry.SHOT_GUM.get());
		explosive.m_41663_(ACEnchantmentRegistry.EXPLOSIVE_FLAVOR.get(), 1);
		// The explosive gun starts loaded with 2 and has no inventory ammo, so it fires without
		// reloading.
		ShotGumItem.setGumballsLeft(explosive, 2);
		var other = world.wielder(explosive, 30, -10);
		world.level.tick();
		// One inventory gumball became 4 loaded charges, and one charge fired two gumballs,
		// leaving 3. Slot 2 drops from 5 to 4, and the explosive gun goes from 2 to 1 with a
		// single explosive ball.
		assertEquals(3, ShotGumItem.getGumballsLeft(mob.m_21205_()));
		assertEquals(4, mob.inventory.getStackInSlot(2).m_41613_());
		assertTrue(world.played(ACSoundRegistry.SHOTGUM_RELOAD.get()));
		assertEquals(1, ShotGumItem.getGumballsLeft(explosive));
		var balls = world.level.allEntities().stream().filter(GumballEntity.class::isInstance).map(GumballEntity.class::cast).toList();
		assertEquals(2, balls.stream().filter(b -> b.m_19749_() == mob).count());
		assertEquals(1, balls.stream().filter(b -> b.m_19749_() == other && b.isExplosive()).count());
		// Ten ticks later the next shot uses the loaded charge.
		world.level.runTicks(10);
		assertEquals(3, ShotGumItem.getGumballsLeft(mob.m_21205_()));
		world.level.tick();
		// The wait returned by trigger is 10: ticks 2 to 11 count it down and the shot lands on
		// tick 12. There is no reload, since 3 charges remained.
		assertEquals(2, ShotGumItem.getGumballsLeft(mob.m_21205_()));
		assertEquals(4, mob.inventory.getStackInSlot(2).m_41613_());
	}

	@Test
	void emptyShotGumWithNoAmmoPlaysTheEmptySound() {
		var mob = world.wielder(new ItemStack(ACItemRegistry.SHOT_GUM.get()), 0, 10);
		var gun = (IInstantWeaponBehavior) WeaponRegistry.get(mob.m_21205_());
		var user = new MobWeaponUser(mob);
		// With an empty gun and no gumballs, hasAmmo is false, so the goal never starts and 5
		// ticks spawn nothing.
		assertFalse(gun.hasAmmo(user, mob.m_21205_()));
		world.level.runTicks(5);
		assertEquals(0, world.count(GumballEntity.class));
		// A direct trigger still clicks: it returns 20 and plays the empty sound without making a
		// gumball.
		assertEquals(20, gun.trigger(user, mob.m_21205_(), mob.m_5448_()));
		assertTrue(world.played(ACSoundRegistry.SHOTGUM_EMPTY.get()));
		assertEquals(0, world.count(GumballEntity.class));
	}

	@Test
	void seaStaffFiresOneBoltOrThreeWithTripleSplashHomingOnTheTarget() {
		var mob = world.wielder(new ItemStack(ACItemRegistry.SEA_STAFF.get()), 0, 12);
		var triple = new ItemStack(ACItemRegistry.SEA_STAFF.get());
		triple.m_41663_(ACEnchantmentRegistry.TRIPLE_SPLASH.get(), 1);
		var other = world.wielder(triple, 30, -12);
		world.level.tick();
		// Bolts are counted per owner: one for the plain staff, three with Triple Splash, and all
		// arcing toward their owner's target.
		var bolts = world.level.allEntities().stream().filter(WaterBoltEntity.class::isInstance).map(WaterBoltEntity.class::cast).toList();
		assertEquals(1, bolts.stream().filter(b -> b.m_19749_() == mob).count());
		assertEquals(3, bolts.stream().filter(b -> b.m_19749_() == other).count());
		assertTrue(bolts.stream().allMatch(b -> b.getArcingTowards().equals(((net.minecraft.world.entity.Mob) b.m_19749_()).m_5448_().m_20148_())));
		assertEquals(1, mob.m_21205_().m_41773_());
		var target = mob.m_5448_();
		// Within 20 ticks a bolt must have struck the target.
		for (int i = 0; i < 20 && target.m_21223_() == target.m_21233_(); i++) world.level.tick();
		assertTrue(target.m_21223_() < target.m_21233_());
	}

	@Test
	void meleeBehaviorDoesNothingAtRangeZero() {
		var mob = world.wielder(new ItemStack(ACItemRegistry.CANDY_CANE_HOOK.get()), 0, 1);
		var hook = (IInstantWeaponBehavior) WeaponRegistry.get(mob.m_21205_());
		// A range of 0 squares to 0, so usable fails at any distance above zero. Over 20 ticks
		// there is no use, sound, new entity or durability loss.
		assertEquals(0, hook.range(new MobWeaponUser(mob), mob.m_21205_()));
		int sounds = world.level.playedSounds().size();
		long entities = world.level.allEntities().size();
		world.level.runTicks(20);
		assertFalse(mob.m_6117_());
		assertEquals(sounds, world.level.playedSounds().size());
		assertEquals(entities, world.level.allEntities().size());
		assertEquals(0, mob.m_21205_().m_41773_());
	}
}
