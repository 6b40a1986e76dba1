/*
 * Tests golem combat directly and through the AI: ChargeHelper's per-tick charge over blocks and
 * its target choice, GolemCombatHelper.meleeHit against a raised off-hand shield, and which zombie
 * the golem's own goals pick after its owner is hurt. Each test builds an iron golem at the origin
 * in a fresh GolemWorld and places blocks or zombies around it.
 */
package dev.valvalia.modulargolems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.valvalia.modulargolems.content.modifier.special.ChargeHelper;
import dev.valvalia.modulargolems.util.GolemCombatHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class GolemCombatTest {
	private final GolemWorld world = new GolemWorld();

	@Test
	void chargeStepClimbsOneBlockButNotAWall() {
		var golem = MetalGolems.build(world, "iron", 0, 0);
		world.level.tick();
		var stone = Blocks.f_50069_.m_49966_();
		// Stone fills y 64 from z 3 to 12 as a floor, and a second fill at z 8 stands three blocks
		// high, from y 65 to 67, as the wall.
		world.level.fillBlocks(new BlockPos(-2, 64, 3), new BlockPos(2, 64, 12), stone);
		world.level.fillBlocks(new BlockPos(-2, 65, 8), new BlockPos(2, 67, 8), stone);
		// moveOneTick is called toward +z until it returns false, up to 40 calls.
		int steps = 0;
		while (ChargeHelper.moveOneTick(golem, new Vec3(0, 0, 1)) && steps < 40) steps++;
		// Iron's speed 0.25 gives steps of 0.75: up onto the ledge, then stopped short of the wall.
		assertEquals(65, golem.m_20186_(), 1.0E-6);
		// The golem must end at y 65, on the floor, and between z 6 and 7.3, short of the wall at
		// z 8.
		assertTrue(golem.m_20189_() > 6 && golem.m_20189_() < 7.3, "stopped at z " + golem.m_20189_());
	}

	@Test
	void chargeTargetIsTheOneWhosePathCrossesMostOthers() {
		var golem = MetalGolems.build(world, "iron", 0, 0);
		// The zombie at z 12 stands behind the one at z 6 on the same line, and the third stands
		// aside at x 6; the golem is set on the one aside, yet findChargeTarget within 16 must
		// return the far one.
		var behind = world.zombie(0.5, 12);
		world.zombie(0.5, 6);
		var aside = world.zombie(6, 8);
		golem.m_6710_(aside);
		assertSame(behind, ChargeHelper.findChargeTarget(golem, 16));
	}

	@Test
	void meleeHitBreaksTheShieldOfABlockingPlayer() {
		var golem = MetalGolems.build(world, "iron", 0, 0);
		var player = world.player;
		var shield = new ItemStack(Items.f_42740_);
		player.m_21008_(InteractionHand.OFF_HAND, shield);
		player.m_6672_(InteractionHand.OFF_HAND);
		// The player, north of the golem at z -6, faces south toward it.
		player.f_20885_ = 0;
		// The shield must be raised before the hit, or the later check that it is no longer raised
		// would prove nothing.
		assertTrue(player.m_6117_());
		GolemCombatHelper.meleeHit(golem, player, golem.m_269291_().m_269333_(golem), 4);
		assertFalse(player.m_6117_());
		assertTrue(player.m_36335_().m_41519_(Items.f_42740_));
	}

	@Test
	void golemDefendsItsOwnerBeforeFightingTheNearestHostile() {
		var golem = MetalGolems.build(world, "iron", 0, 0);
		var near = world.zombie(3, 0);
		var attacker = world.zombie(0, -14);
		// The owner is hurt by the zombie at z -14, 14 away, while another zombie waits only 3
		// away at x 3.
		world.player.m_6469_(world.level.m_269111_().m_269333_(attacker), 1);
		world.level.runTicks(10);
		assertSame(attacker, golem.m_5448_());
		// With the attacker removed, the golem must switch to the near zombie within 10 ticks.
		attacker.m_146870_();
		world.level.runTicks(10);
		assertSame(near, golem.m_5448_());
	}
}
