/*
 * Tests Create's andesite alloy golem in two ways: its big rig charge through mobs standing in a
 * row, and the dummy furnace's choice of ammunition as the mob weapon API sees it.
 */
package dev.valvalia.modulargolems;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.valvalia.mob_weapon_api.api.ai.MobWeaponUser;
import dev.valvalia.modulargolems.compat.materials.create.CreateCompatRegistry;
import dev.valvalia.modulargolems.compat.materials.create.modifier.BigRigChargeModifier;

import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class CreateCompatTest {
	private final GolemWorld world = new GolemWorld();

	@Test
	void theBigRigChargeRunsThroughALineOfMobsAndHurtsEach() {
		MetalGolems.build(world, "create:andesite_alloy", 0, 0);
		// A charge's cooldown counts from game time 0, as a new world's does.
		world.level.runTicks(BigRigChargeModifier.COOLDOWN);
		var line = List.of(world.zombie(0.5, 4), world.zombie(0.5, 7), world.zombie(0.5, 10));
		// Ticks until each of the zombies 4, 7 and 10 blocks out has dropped below its maximum, or
		// until 60 ticks pass.
		for (int t = 0; t < 60 && line.stream().anyMatch(z -> z.m_21223_() == z.m_21233_()); t++) world.level.tick();
		for (var z : line) assertTrue(z.m_21223_() < z.m_21233_(), z + " was not hit");
	}

	@Test
	void theDummyFurnaceTakesFuelAsItsAmmoAndRefusesOtherItems() {
		var golem = MetalGolems.build(world, "create:andesite_alloy", 0, 0);
		var furnace = new ItemStack(CreateCompatRegistry.DUMMY_FURNACE.get());
		golem.m_21008_(InteractionHand.MAIN_HAND, furnace);
		var user = new MobWeaponUser(golem);
		golem.getArrowSlot().setItem(new ItemStack(Items.f_42416_));
		assertTrue(user.getPreferredProjectile(furnace).m_41619_(), "an ingot is no fuel");
		var coal = new ItemStack(Items.f_42413_, 8);
		golem.getArrowSlot2().setItem(coal);
		// assertSame requires the very stack in the second slot, not a copy. The ingot in the
		// first slot has already been passed over.
		assertSame(coal, user.getPreferredProjectile(furnace));
	}
}
