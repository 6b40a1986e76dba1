/*
 * Checks that Alex's Caves projectiles whose owner is a zombie, not a player, behave as they would
 * for a player. A candy cane hook stays in the level while the mob counts as holding it during
 * reeling. A spinning peppermint locks onto the mob's target and closes its spin onto that target.
 */
package dev.valvalia.mob_weapon_api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.alexmodguy.alexscaves.server.entity.item.CandyCaneHookEntity;
import com.github.alexmodguy.alexscaves.server.entity.item.SpinningPeppermintEntity;

import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ProjectileOwnerMixinTest {
	private final WeaponTestWorld world = new WeaponTestWorld();

	@Test
	void mobsCandyCaneHookCountsAsHeldWhileItReels() {
		var mob = world.zombie(0, 0);
		var hook = new CandyCaneHookEntity(world.level, mob);
		hook.m_20334_(0, 0, 1);
		world.level.m_7967_(hook);
		hook.setReeling(true);
		// With reeling on, the zombie owner counts as holding the hook.
		assertTrue(hook.isOwnerHoldingHook(false));
		world.level.runTicks(10);
		// m_213877_ stays false through ten ticks of reeling, then turns true one tick after
		// reeling is switched off.
		assertFalse(hook.m_213877_());
		hook.setReeling(false);
		world.level.tick();
		assertTrue(hook.m_213877_());
	}

	@Test
	void mobsSpinningPeppermintFollowsTheMobsTarget() {
		var mob = world.zombie(0, 0);
		var target = world.zombie(0, 8);
		mob.m_6710_(target);
		var mint = new SpinningPeppermintEntity(world.level, mob);
		world.level.m_7967_(mint);
		world.level.tick();
		// The peppermint takes the id of the target set through m_6710_ on its first tick.
		assertEquals(target.m_19879_(), mint.getSeekingEntityId());
		// Once seeking, the spin radius shrinks from 4 to nothing over 30 ticks.
		world.level.tick();
		// This is two of the thirty steps, counting the tick that started seeking: 4 - 4 * 2 / 30,
		// about 3.733.
		assertEquals(4.0F - 4.0F * 2 / 30, mint.getSpinRadius(), 1.0E-4);
		world.level.runTicks(30);
		assertEquals(0.0F, mint.getSpinRadius());
		Vec3 centre = mint.getSpinAroundPosition();
		// With the radius at zero, the spin centre sits on the target's m_146892_ point, within
		// 1.0E-6.
		assertTrue(centre.m_82554_(target.m_146892_()) < 1.0E-6);
	}
}
