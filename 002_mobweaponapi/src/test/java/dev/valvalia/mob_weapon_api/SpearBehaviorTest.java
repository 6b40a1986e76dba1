/*
 * Checks how mobs use Alex's Caves spears. The limestone spear is thrown and hurts the target,
 * while the wielder keeps its own. The extinction spear summons dinosaur spirits, more with Herd
 * Phalanx, and is removed once it comes back. A spirit owned by a mob gets a proxy player, and its
 * tremorsaurus damage is credited to the mob. Each test builds its scene with WeaponTestWorld and
 * steps the level tick by tick. The polling loops are capped, so behaviour that never happens
 * fails an assertion instead of hanging.
 */
package dev.valvalia.mob_weapon_api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.alexmodguy.alexscaves.server.enchantment.ACEnchantmentRegistry;
import com.github.alexmodguy.alexscaves.server.entity.ACEntityRegistry;
import com.github.alexmodguy.alexscaves.server.entity.item.DinosaurSpiritEntity;
import com.github.alexmodguy.alexscaves.server.entity.item.ExtinctionSpearEntity;
import com.github.alexmodguy.alexscaves.server.entity.item.LimestoneSpearEntity;
import com.github.alexmodguy.alexscaves.server.item.ACItemRegistry;
import com.github.alexmodguy.alexscaves.server.misc.ACSoundRegistry;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class SpearBehaviorTest {
	private final WeaponTestWorld world = new WeaponTestWorld();

	/**
	 * Returns every entity in the level that is an instance of the type, cast to it. The stream is
	 * collected into a new list, so later ticks don't change a list already returned.
	 */
	private <T> List<T> all(Class<T> type) {
		return world.level.allEntities().stream().filter(type::isInstance).map(type::cast).toList();
	}

	@Test
	void limestoneSpearIsThrownAt2point5AndCannotBePickedUp() {
		var mob = world.wielder(new ItemStack(ACItemRegistry.LIMESTONE_SPEAR.get()), 0, 10);
		// Ticks up to twenty times and stops as soon as a limestone spear exists; get(0) below
		// throws if none appeared.
		for (int i = 0; i < 20 && all(LimestoneSpearEntity.class).isEmpty(); i++) world.level.tick();
		var spear = all(LimestoneSpearEntity.class).get(0);
		// The speed in the test's name, 2.5, is checked within 0.1, and the f_82481_ part must
		// carry over 2.0 of it toward the target placed at z = 10.
		assertEquals(2.5, spear.m_20184_().m_82553_(), 0.1);
		assertTrue(spear.m_20184_().f_82481_ > 2.0, "thrown toward the target to the south");
		assertSame(mob, spear.m_19749_());
		// DISALLOWED pickup, so the thrown copy can't be collected and the wielder's stack is the
		// only spear it has.
		assertEquals(AbstractArrow.Pickup.DISALLOWED, spear.f_36705_);
		assertTrue(world.played(ACSoundRegistry.LIMESTONE_SPEAR_THROW.get()));
		// The mob keeps its spear, and the thrown one hurts the target.
		assertFalse(mob.m_21205_().m_41619_());
		// Polls until the target's m_21223_ drops below its m_21233_, for at most twenty ticks.
		for (int i = 0; i < 20 && mob.m_5448_().m_21223_() == mob.m_5448_().m_21233_(); i++) world.level.tick();
		assertTrue(mob.m_5448_().m_21223_() < mob.m_5448_().m_21233_());
	}

	@Test
	void extinctionSpearSummonsThreeSpiritsOrFourWithHerdPhalanx() {
		// There are two wielders 20 apart: a plain spear at x = 0 aimed at z = 10, and a Herd
		// Phalanx spear at x = 20 aimed at z = -10.
		world.wielder(new ItemStack(ACItemRegistry.EXTINCTION_SPEAR.get()), 0, 10);
		var phalanx = new ItemStack(ACItemRegistry.EXTINCTION_SPEAR.get());
		phalanx.m_41663_(ACEnchantmentRegistry.HERD_PHALANX.get(), 1);
		var other = world.wielder(phalanx, 20, -10);
		// Waits, at most twenty ticks, until both wielders' spears exist.
		for (int i = 0; i < 20 && all(ExtinctionSpearEntity.class).size() < 2; i++) world.level.tick();
		var spirits = all(DinosaurSpiritEntity.class);
		// Seven spirits: three from the plain spear plus four from the enchanted one, whose
		// spirits carry the second wielder's m_20148_ as player UUID.
		assertEquals(7, spirits.size());
		assertEquals(4, spirits.stream().filter(s -> other.m_20148_().equals(s.getPlayerUUID())).count());
		assertTrue(world.played(ACSoundRegistry.EXTINCTION_SPEAR_SUMMON.get()));
		// Owned by a mob, the spirits stay: they find a stand-in player for it.
		world.level.tick();
		assertEquals(7, all(DinosaurSpiritEntity.class).size());
	}

	@Test
	void mobsExtinctionSpearIsDiscardedOnceBackAtRest() {
		var mob = world.wielder(new ItemStack(ACItemRegistry.EXTINCTION_SPEAR.get()), 0, 10);
		for (int i = 0; i < 20 && all(ExtinctionSpearEntity.class).isEmpty(); i++) world.level.tick();
		var spear = all(ExtinctionSpearEntity.class).get(0);
		// Clearing the target lets the spear return. Within 100 ticks it must be removed, with
		// m_36797_ true and within 5 of the mob.
		mob.m_6710_(null);
		for (int i = 0; i < 100 && !spear.m_213877_(); i++) world.level.tick();
		assertTrue(spear.m_213877_());
		assertTrue(spear.m_36797_(), "it came back first");
		assertTrue(spear.m_20270_(mob) < 5);
	}

	@Test
	void spiritOfAMobGetsAStandInPlayerAndCreditsTremorsaurusDamageToTheMob() {
		var mob = world.wielder(new ItemStack(ACItemRegistry.EXTINCTION_SPEAR.get()), 0, 30);
		Zombie victim = world.zombie(2, 0);
		// The spirit is made by hand rather than summoned, with its player UUID set to the mob's
		// and m_20359_ applied with the mob before it enters the level.
		var spirit = ACEntityRegistry.DINOSAUR_SPIRIT.get().m_20615_(world.level);
		spirit.setPlayerUUID(mob.m_20148_());
		spirit.setDinosaurType(DinosaurSpiritEntity.DinosaurType.TREMORSAURUS);
		spirit.m_20359_(mob);
		world.level.m_7967_(spirit);
		// For a mob owner, getUsingPlayer returns a Player at the mob's m_20182_ that holds the
		// mob's very own m_21205_ stack, not a copy.
		Player proxy = spirit.getUsingPlayer();
		assertNotNull(proxy);
		assertEquals(mob.m_20182_(), proxy.m_20182_());
		assertSame(mob.m_21205_(), proxy.m_21205_());
		// In single player the client's copy of the spirit resolves the same owner between server calls.
		var client = new ClientLevel();
		client.receive(mob);
		var copy = client.receive(spirit);
		copy.setPlayerUUID(mob.m_20148_());
		assertNotNull(copy.getUsingPlayer());
		assertSame(proxy, spirit.getUsingPlayer(), "the server keeps its proxy");
		// The victim is 2 blocks from the spirit. One tick must lower the victim's m_21223_,
		// record the mob as its m_21188_, and leave the mob's m_21223_ at its m_21233_.
		world.level.tick();
		assertTrue(victim.m_21223_() < victim.m_21233_());
		assertSame(mob, victim.m_21188_());
		assertEquals(mob.m_21233_(), mob.m_21223_(), "the owner is spared");
		// With its owner gone the spirit has no player, and it goes too.
		mob.m_146870_();
		assertNull(spirit.getUsingPlayer());
		world.level.tick();
		assertTrue(spirit.m_213877_());
	}
}
