/*
 * Checks that an iron humanoid golem holding an Alex's Caves limestone spear picks a nearby zombie
 * as its target, throws the spear, switches to ranged mode, and that the zombie gets hurt.
 */
package dev.valvalia.modulargolems;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.alexmodguy.alexscaves.server.entity.item.LimestoneSpearEntity;
import com.github.alexmodguy.alexscaves.server.item.ACItemRegistry;

import dev.valvalia.modulargolems.content.entity.humanoid.HumanoidGolemEntity;
import dev.valvalia.modulargolems.init.registrate.GolemItems;

import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class HumanoidGolemTest {
	private final GolemWorld world = new GolemWorld();

	@Test
	void humanoidGolemThrowsItsLimestoneSpearAtItsTarget() {
		HumanoidGolemEntity golem = world.build(GolemItems.HOLDER_HUMANOID,
				List.of(GolemItems.HUMANOID_BODY, GolemItems.HUMANOID_ARMS, GolemItems.HUMANOID_LEGS), "iron", 0, 0);
		// The spear goes into the golem's main hand only after `build` has placed it.
		golem.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ACItemRegistry.LIMESTONE_SPEAR.get()));
		// The zombie stands 12 blocks down z from the golem at the origin.
		var zombie = world.zombie(0, 12);
		LimestoneSpearEntity spear = null;
		// The loop ticks at most 40 times and stops at the first limestone spear entity in the
		// level.
		for (int i = 0; i < 40 && spear == null; i++) {
			world.level.tick();
			spear = world.level.allEntities().stream().filter(LimestoneSpearEntity.class::isInstance).map(LimestoneSpearEntity.class::cast).findFirst().orElse(null);
		}
		assertSame(zombie, golem.m_5448_(), "it took the hostile zombie as its target");
		assertTrue(spear != null && spear.m_19749_() == golem);
		assertTrue(golem.isInRangedMode());
		// The loop ticks up to 20 more times and stops as soon as the zombie's `m_21223_` differs
		// from its `m_21233_`.
		for (int i = 0; i < 20 && zombie.m_21223_() == zombie.m_21233_(); i++) world.level.tick();
		assertTrue(zombie.m_21223_() < zombie.m_21233_());
	}
}
