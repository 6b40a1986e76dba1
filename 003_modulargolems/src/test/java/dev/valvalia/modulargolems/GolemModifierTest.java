/*
 * Checks that copper, gold and iron golems take their modifiers and stats from their material, how
 * Thorn answers damage from different sources, and how Add Slot changes a holder's upgrade slots.
 * Golems come from MetalGolems.build at the origin, owned by the world's player, and holders come
 * from HOLDER_GOLEM.assemble over MetalGolems.parts.
 */
package dev.valvalia.modulargolems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.valvalia.modulargolems.content.item.golem.GolemHolder;
import dev.valvalia.modulargolems.init.registrate.GolemItems;
import dev.valvalia.modulargolems.init.registrate.GolemTypes;

import java.util.Map;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Arrow;

import org.junit.jupiter.api.Test;

class GolemModifierTest {
	private final GolemWorld world = new GolemWorld();

	@Test
	void golemOfAMaterialHasItsModifiersAndStats() {
		var golem = MetalGolems.build(world, "copper", 0, 0);
		// Four copper parts give Thorn 1 each; the material's stats are the golem's.
		assertEquals(Map.of(GolemTypes.THORN.get(), 4), golem.getModifiers());
		assertEquals(60, golem.m_21233_());
		assertEquals(60, golem.m_21223_());
		assertEquals(6, golem.m_21133_(Attributes.f_22281_));
		assertEquals(world.player, golem.getOwner());
	}

	@Test
	void thornReflectsPartOfTheDamageToALivingAttacker() {
		var golem = MetalGolems.build(world, "copper", 0, 0);
		var zombie = world.zombie(2, 0);
		// The zombie's base is set to 10, so both the hit and the reflection below work out to
		// exact numbers.
		zombie.m_21051_(Attributes.f_22281_).m_22100_(10);
		zombie.m_7327_(golem);
		// 10 dealt, more than a quarter of 10: reflected 10 × 0.2 × level 4 = 8.
		assertEquals(50, golem.m_21223_(), 1.0E-4);
		// The zombie falls from 20 to 12, which is the 8 reflected.
		assertEquals(12, zombie.m_21223_(), 1.0E-4);
	}

	@Test
	void thornReflectsNothingWithoutALivingDirectAttacker() {
		var golem = MetalGolems.build(world, "copper", 0, 0);
		var zombie = world.zombie(2, 0);
		// The first hit uses a source built with no entity, so the golem loses 10 and no zombie
		// takes part.
		golem.m_6469_(world.level.m_269111_().m_269264_(), 10);
		assertEquals(50, golem.m_21223_(), 1.0E-4);
		// An arrow's hit comes from the arrow, not from the zombie that shot it.
		golem.f_19802_ = 0;
		var arrow = new Arrow(world.level, zombie);
		golem.m_6469_(world.level.m_269111_().m_269418_(arrow, zombie), 10);
		assertEquals(40, golem.m_21223_(), 1.0E-4);
		// After the arrow hit, the golem has lost another 10, yet the shooter still stands at 20.
		assertEquals(20, zombie.m_21223_(), 1.0E-4);
	}

	@Test
	void addSlotGivesExtraUpgradeSlots() {
		var holder = GolemItems.HOLDER_GOLEM.get();
		var gold = holder.assemble(MetalGolems.parts("gold"));
		// Four gold parts give Add Slot 4, held to its max level of 2.
		assertEquals(GolemHolder.BASE_UPGRADE_SLOTS + 2, GolemHolder.getUpgradeSlots(gold));
		// Four iron parts add no slots.
		assertEquals(GolemHolder.BASE_UPGRADE_SLOTS, GolemHolder.getUpgradeSlots(holder.assemble(MetalGolems.parts("iron"))));
		// A holder needs every part once.
		assertTrue(holder.assemble(MetalGolems.parts("gold").subList(0, 3)).m_41619_());
	}
}
